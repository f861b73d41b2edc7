/*
 * Gson envelope of the A/B test reply; AbTestApi uses only data, handing its items to its
 * callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbTestResponse {
  @SerializedName("status_code") public int statusCode = 0;
  @SerializedName("message") public String message;
  @SerializedName("data") public List<AbTestItem> data;
}
