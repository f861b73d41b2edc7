/*
 * Handles a Kakao link response by logging the failure's error result through Debug; a successful
 * response is left without any action.
 */
package com.norsato.util.common;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.renvozo.library.util.Debug.Debug;

final class KakaoLinkResponseCallbackAlt extends ResponseCallback<KakaoLinkResponse> {

	@Override
	public void onFailure(ErrorResult errorResult) {
		Debug.h(errorResult.toString());
	}

	@Override
	public void onSuccess(KakaoLinkResponse result) {

	}
}
