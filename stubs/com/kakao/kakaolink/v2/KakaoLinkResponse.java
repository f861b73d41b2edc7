// Stand-in for the Kakao SDK (com.kakao, not served): the answer of a KakaoLink share.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
