package com.elrovio.camera.ardata;

/** The answer of an AR material search by word: its result (material numbers). */
public class FilterPolicy extends ArSearchResponse.Data {
}
