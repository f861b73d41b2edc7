/*
 * Plain Serializable bean for one filter: an id, a shader type, a name and a list of input
 * sources. Each source carries an index, a source string and an encrypted flag. FilterConfigLoader
 * fills it with Gson, which matches JSON keys to these field names.
 */
package com.norsato.mtmvcore;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 滤镜的配置
 * </p>
 */
public class FilterConfigEntity implements Serializable {

	private int id;
	private List<FilterSource> inputSource;//输入源
	private String name;//滤镜名称
	private int shaderType;// 滤镜类型


	public int getId() {
		return id;
	}

	public List<FilterSource> getInputSource() {
		return inputSource;
	}

	public String getName() {
		return name;
	}

	public int getShaderType() {
		return shaderType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInputSource(List<FilterSource> inputSource) {
		this.inputSource = inputSource;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShaderType(int shaderType) {
		this.shaderType = shaderType;
	}

	public class FilterSource implements Serializable{
		/**
		 * Gson reads this field from the key spelled exactly "encrpyted". Renaming the field
		 * changes the key it expects.
		 */
		private boolean encrpyted;
		private int index;
		private String source;

		public boolean isEncrpyted() {
			return encrpyted;
		}

		public int getIndex() {
			return index;
		}

		public String getSource() {
			return source;
		}

		public void setEncrpyted(boolean encrpyted) {
			this.encrpyted = encrpyted;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setSource(String source) {
			this.source = source;
		}
	}
}
