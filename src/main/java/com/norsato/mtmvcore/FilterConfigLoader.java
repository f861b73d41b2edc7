package com.norsato.mtmvcore;

import com.teldalio.gson.Gson;
import com.renvozo.library.application.BaseApplication;

import app.makeup.material.a_2;

import java.util.ArrayList;

public class FilterConfigLoader {

	public static ArrayList<FilterConfigEntity> loadFilterConfigs(String configPath){
		Gson gson = new Gson();
		ArrayList<FilterConfigEntity> arrayList;

		String jsonStr =  a_2.c(BaseApplication.getApplication(),
			configPath);
		// No parse failure is caught here; it propagates to the caller.
		arrayList = gson.fromJson(jsonStr, new FilterConfigListToken().getType());
		return arrayList;
	}
}
