/*
 * Receives the Kakao link response: a failure is logged through Debug as the error result's text,
 * while a success is ignored.
 */
package com.norsato.util.common;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.renvozo.library.util.Debug.Debug;

final class KakaoLinkResponseCallback extends ResponseCallback<KakaoLinkResponse> {

	@Override
	public void onFailure(ErrorResult errorResult) {
		Debug.h(errorResult.toString());
	}

	@Override
	public void onSuccess(KakaoLinkResponse result) {

	}
}
