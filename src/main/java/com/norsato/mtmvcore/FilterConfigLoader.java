/*
 * Reads a JSON asset as text through the application context and parses it with Gson into a list
 * of FilterConfigEntity. Malformed JSON makes Gson throw, and nothing here catches it.
 */
package com.norsato.mtmvcore;

import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;

import app.makeup.material.MakeupMaterialManager;

import java.util.ArrayList;

public class FilterConfigLoader {

	public static ArrayList<FilterConfigEntity> loadFilterConfigs(String configPath){
		Gson gson = new Gson();
		ArrayList<FilterConfigEntity> arrayList;

		String jsonStr =  MakeupMaterialManager.readAssetText(BaseApplication.getApplication(),
			configPath);
		arrayList = gson.fromJson(jsonStr, new FilterConfigListToken().getType());
		return arrayList;
	}
}
