package com.norsato.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 仅仅为了生成JsonList而引入的子类
 */
final class StringListTypeToken extends TypeToken<List<String>> {}
