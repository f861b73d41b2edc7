/*
 * Adapts Facebook SDK login, Graph API calls and sharing to the AbsPlatform contract. Callers pass
 * a ShareParams subclass to doShare, which routes it by type to one handler. Each handler
 * validates its input, checks token permissions (reporting a failure and starting a permission
 * login when one is missing), reports -1001 to the listener, and then launches an SDK call. That
 * call is wrapped in a CancellableCallback stored in pendingCallbacks under the request's action
 * code. Login and invite dialogs report through a lazily created CallbackManager, which
 * onActivityResult feeds, and SDK failures are mapped to result codes by handleException and
 * handleRequestError.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookGraphResponseException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.internal.WebDialog;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.renvozo.libmtsns.Facebook.model.CachedSession;
import com.renvozo.libmtsns.Facebook.model.GraphAccount;
import com.renvozo.libmtsns.Facebook.store.FacebookSessionStore;
import com.renvozo.libmtsns.common.result.SnsResult;
import com.renvozo.libmtsns.framwork.core.AbsPlatform;
import com.renvozo.libmtsns.framwork.core.ImageEntity;
import com.renvozo.libmtsns.framwork.core.PlatformActionListener;
import com.renvozo.libmtsns.framwork.util.DeviceFeatureChecker;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class PlatformFacebook extends AbsPlatform {

	/**
	 * Action codes serve both as keys in pendingCallbacks and as the what value given to
	 * notifyResult, so two live requests with the same code replace each other.
	 */
	public static final int CODE_SHARE_PHOTOS = 6001;// 分享一组图片
	public static final int CODE_CHECK_SESSION = 6002;// 检查用户登入状态
	public static final int CODE_APP_INVITE = 6003;// 一对一分享邀请
	public static final int CODE_SHARE_LINK = 6004;// 分享一个链接地址
	public static final int CODE_LOGIN = 6005;// 用户登入
	public static final int CODE_FETCH_PAGES = 6006;// 获取管理的页面列表
	public static final int CODE_POST_FEED = 6007;// 分享到页面
	public static final int CODE_REVOKE_PERMISSIONS = 6008;// 撤销授权
	public static final int CODE_REAUTH = 6009;// 重新授权

	public static final String MESSAGE_KEY = "message";
	private static final String PHOTOS_PATH = "me/photos";
	private static final String FEED_PATH = "feed";
	private static final String PICTURE_KEY = "picture";
	/**
	 * Permission names are compared by hasPermissions against the set granted to the SDK's current
	 * access token.
	 */
	public static final String PUBLISH_ACTIONS_PERMISSION = "publish_actions";
	public static final String MANAGE_PAGES_PERMISSION = "manage_pages";
	public static final String PUBLISH_PAGES_PERMISSION = "publish_pages";
	public static final String USER_LOCATION_PERMISSION = "user_location";
	private static final long TIMEOUT_MS = 60000;

	/**
	 * Created on first use by getCallbackManager and null until a login or invite dialog registers
	 * with it; until then onActivityResult has nothing to forward to.
	 */
	private CallbackManager callbackManager;
	/**
	 * Holds at most one pending callback per code. putCallback cancels the previous entry before
	 * replacing it, while logout and cancel cancel entries without removing them.
	 */
	SparseArray<CancellableCallback> pendingCallbacks = new SparseArray();
	/**
	 * Bound to the main looper, so notifyPermissionsState delivers on the UI thread whatever
	 * thread calls it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public PlatformFacebook(Activity activity) {
		super(activity);
		Log.d("facebooklog", "PlatformFacebook: appKey "+((PlatformFacebookConfig) getPlatformConfig()).getAppKey());

		WebDialog.setWebDialogTheme(R.style.sns_progressdialog);
	}

	private CallbackManager getCallbackManager() {
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}

	/**
	 * Splits the configured scope text on commas without trimming, so "email,user_friends" gives
	 * two entries and "email, user_friends" keeps a leading space in the second. Empty or missing
	 * text yields null, so callers must accept a null list.
	 */
	private List<String> getScopes() {
		String scopeText = ((PlatformFacebookConfig) getPlatformConfig()).getScope();
		if (!TextUtils.isEmpty(scopeText)) {
			return Arrays.asList(scopeText.split(","));
		}
		return null;
	}

	/**
	 * Stores the login callback under CODE_REAUTH, which cancels any reauthorization still
	 * pending, then asks for publish_actions. If that permission is already granted,
	 * requestPermissions calls onSuccess(null) at once and shows no login.
	 */
	public void requestPublishPermissions() {
		FacebookCallback<LoginResult> callback = new LoginCallback(this);
		RtEffectConfigurator callbackDecorator = new RtEffectConfigurator(this, callback);
		putCallback(CODE_REAUTH, callbackDecorator);
		requestPermissions(Arrays.asList(PUBLISH_ACTIONS_PERMISSION), callbackDecorator);
	}

	public boolean hasReadScope() {
		return hasPermissions(BeautyDefaultConfigLoader.b(getScopes()));
	}

	public boolean hasPublishScope() {
		return hasPermissions(BeautyDefaultConfigLoader.a(getScopes()));
	}

	/**
	 * 激活app
	 */
	public void activateApp() {
		// Without a live context, activation is skipped silently.
		Activity ctx = getContext();
		if (ctx == null) {
			return;
		}
		AppEventsLogger.activateApp(ctx, getPlatformConfig().getAppKey());
	}

	@Override
	public boolean isAuthorized() {
		// Authorization needs both the SDK's current token and a token saved in
		// FacebookSessionStore. If either is missing, the SDK is logged out too, so the two are
		// not left half-set after this check.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null || TextUtils.isEmpty(FacebookSessionStore.readAccessToken(getActivity()))) {
			LoginManager.getInstance().logOut();
			return false;
		}
		return true;
	}

	@Override
	public void logout() {
		Activity ctx = getContext();
		if (ctx == null) {
			return;
		}
		// Cancelling first makes each pending callback forward onCancel once and ignore any later
		// result. Only then are the stored session and the SDK login cleared and the logout result
		// reported.
		int size = this.pendingCallbacks.size();
		for (int i = 0; i < size; i++) {
			this.pendingCallbacks.valueAt(i).cancel();
		}

		FacebookSessionStore.clearSession(ctx);
		LoginManager.getInstance().logOut();
		notifyAction(65538, new SnsResult(0,getActivity().getString(R.string.logout_success)));
	}

	public boolean hasPublishActions() {
		return hasPermissions(Arrays.asList(PUBLISH_ACTIONS_PERMISSION));
	}

	@Override
	protected void doShare(@NonNull final ShareParams request) {
		if (!isContextValid()) {
			return;
		}

		if (request instanceof ShareMessageRequest) {
			sharePhotos((PlatformFacebook.ShareMessageRequest) request);
		} else if (request instanceof SessionCheckRequest) {
			checkSession((PlatformFacebook.SessionCheckRequest) request);
		} else if (request instanceof AppInviteRequest) {
			sendAppInvite((PlatformFacebook.AppInviteRequest) request);
		} else if (request instanceof AppInviteLinkRequest) {
			// Only appLinkUrl, the base shareImageUrl and the listener carry over into the invite;
			// both request types share the action code CODE_APP_INVITE.
			AppInviteLinkRequest linkRequest = (AppInviteLinkRequest) request;
			AppInviteRequest inviteRequest = new AppInviteRequest();
			inviteRequest.appLinkUrl = linkRequest.appLinkUrl;
			inviteRequest.previewImageUrl = request.shareImageUrl;
			inviteRequest.listener = request.listener;
			sendAppInvite(inviteRequest);
		} else if (request instanceof ShareRequest) {
			shareLink((PlatformFacebook.ShareRequest) request);
		} else if (request instanceof FetchPagesRequest) {
			fetchPages((PlatformFacebook.FetchPagesRequest) request);
		} else if (request instanceof PendingUploadRequest) {
			shareFeed((PlatformFacebook.PendingUploadRequest) request);
		} else if (request instanceof RevokePermissionsRequest) {
			revokePermissions((PlatformFacebook.RevokePermissionsRequest) request);
		}
	}

	@Override
	public int[] getRequestCodes() {
		return PlatformFacebookSSOShare.REQUEST_CODES;
	}

	@Override
	protected void doAuthorize(final AuthorizeListener listener) {
		// Every authorization goes through relogin, which discards any existing session first.
		relogin(listener, true);
	}

	/**
	 * Clears the stored session and logs out of the SDK before a fresh login with the configured
	 * scopes. It passes reauth=true and zombie=false, so loginWithPermissions uses a
	 * publish-permission login with native-then-web behavior.
	 */
	private void relogin(final AuthorizeListener listener, boolean useWeb) {
		if (!isContextValid()) {
			return;
		}

		FacebookSessionStore.clearSession(getActivity());
		LoginManager.getInstance().logOut();
		loginWithPermissions(listener, this.getScopes(), false, true);
	}

	/**
	 * Sends DELETE me/permissions with the current token. The result reaches SimpleRequestCallback
	 * unless a newer revoke request or a logout cancels the wrapper first.
	 */
	private void revokePermissions(PlatformFacebook.RevokePermissionsRequest request) {
		CancellableCallback callback = new CancellableCallback(
				new SimpleRequestCallback(this, request)
		);
		putCallback(request.getAction(), callback);
		GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
				"me/permissions", null, HttpMethod.DELETE, callback);
		graphRequest.executeAsync();
	}

	private void shareFeed(PlatformFacebook.PendingUploadRequest request) {
		Activity ctx = this.getContext();
		if (ctx == null) {
			return;
		}

		// The page account must carry its own token, like the one fetchPages asks for. Without it
		// the request fails with -1004 before any permission check.
		GraphAccount account = request.account;
		if (account == null || TextUtils.isEmpty(account.accessToken)) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1004), request.listener);
			return;
		}

		// Without publish_pages, the caller gets -1002 at once and a permission login starts with
		// no callback, so the post is not retried after the grant.
		if (!hasPermissions(Arrays.asList(PUBLISH_PAGES_PERMISSION))) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1002), request.listener);
			requestPermissions(Arrays.asList(PUBLISH_PAGES_PERMISSION),
					null);
			return;
		}

		// Sent before the Graph call, so listeners always see -1001 ahead of the final result for
		// this code.
		notifyResult(request.getAction(),
				new SnsResult(-1001, ""), request.listener);
		final Bundle params = new Bundle();
		// Only non-empty fields are sent. A request holding just a link, for example, posts only
		// link and access_token.
		if (!TextUtils.isEmpty(request.message)) {
			params.putString("message", request.message);
		}
		if (!TextUtils.isEmpty(request.link)) {
			params.putString("link", request.link);
		}
		if (!TextUtils.isEmpty(request.picture)) {
			params.putString("picture", request.picture);
		}
		if (!TextUtils.isEmpty(request.name)) {
			params.putString("name", request.name);
		}
		if (!TextUtils.isEmpty(request.caption)) {
			params.putString("caption", request.caption);
		}
		if (!TextUtils.isEmpty(request.description)) {
			params.putString("description", request.description);
		}

		// The page token travels in the parameters while the GraphRequest gets a null AccessToken,
		// so the post is made with the page account's token rather than the logged-in user's.
		params.putString("access_token", account.accessToken);
		CancellableCallback callback = new CancellableCallback(
				new ReportingRequestCallback(this, request)
		);
		putCallback(request.getAction(), callback);
		GraphRequest graphRequest = new GraphRequest(null, "me/feed",
				params, HttpMethod.POST, callback
		);
		graphRequest.executeAsync();
	}

	/**
	 * Only Graph response exceptions are examined. A null response makes getError throw
	 * NullPointerException, which is caught so the method returns false, and a null error also
	 * gives false.
	 */
	private boolean isOAuthError(final com.facebook.FacebookException e) {
		if (e instanceof FacebookGraphResponseException) {
			try {
				return isOAuthError(((FacebookGraphResponseException) e).getGraphResponse().getError());
			} catch (NullPointerException ne) {
			}
		}
		return false;
	}

	@Override
	public void cancel(final int requestCode) {
		// Cancelling leaves the entry in the array until putCallback stores a new one under the
		// same code.
		CancellableCallback callback = this.pendingCallbacks.get(requestCode);
		if (callback != null) {
			callback.cancel();
		}
	}

	void requestMeProfile(final AuthorizeListener listener) {
		// Reports -1009 under 65537 before the profile call. The current SDK token is then saved
		// to FacebookSessionStore, which isAuthorized requires before it can return true.
		notifyAction(65537,
				new SnsResult(-1009, ""));
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		FacebookSessionStore.saveAccessToken(getActivity(), accessToken.getToken());
		MeRequestCallback meRequestCallback = new MeRequestCallback(this, listener);
		Bundle params = new Bundle(1);
		// Only these five profile fields are requested from the me endpoint.
		params.putString("fields",
				"name,location,id,gender,link");
		CancellableCallback callback = new CancellableCallback(new MeResponseCallback(this, meRequestCallback));
		// Uses the same code as loginWithPermissions, so putCallback cancels any login wrapper
		// still stored under 65537.
		putCallback(65537, callback);
		GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
				"me", params, HttpMethod.GET, callback);
		graphRequest.executeAsync();
	}

	void notifyPermissionsState(final ReauthCallback callback) {
		// A null callback means nothing is checked. Otherwise both scope checks run on the calling
		// thread and their results are handed to a FilterPolicy posted on the main-thread handler.
		if (callback == null) {
			return;
		}
		boolean hasRead = hasReadScope();
		boolean hasPublish = hasPublishScope();
		handler.post(new FilterPolicy(this, hasRead, hasPublish, callback));
	}

	private void fetchPages(PlatformFacebook.FetchPagesRequest request) {
		Activity ctx = this.getContext();
		if (ctx == null) {
			return;
		}

		// Without manage_pages, the caller gets -1002 and a permission login starts with no
		// callback, so the page list is not fetched after the grant.
		if (!hasPermissions(Arrays.asList(MANAGE_PAGES_PERMISSION))) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1002), request.listener);
			requestPermissions(Arrays.asList(MANAGE_PAGES_PERMISSION),
					null);
			return;
		}

		notifyResult(request.getAction(),
				new SnsResult(-1001, ""), request.listener);
		final Bundle params = new Bundle(1);
		// Requests each managed page's access_token with its category, name and id. shareFeed
		// needs such a page token in GraphAccount.accessToken.
		params.putString("fields",
				"access_token,category,name,id");
		CancellableCallback callback = new CancellableCallback(
				new AccountsCallback(this, request)
		);
		putCallback(request.getAction(), callback);
		GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
				"me/accounts", params, HttpMethod.GET, callback);
		graphRequest.executeAsync();
	}

	private void shareLink(PlatformFacebook.ShareRequest request) {
		Activity ctx = this.getContext();
		if (ctx == null) {
			return;
		}

		// contentUrl is required. An empty one fails with -1004 before the permission check.
		if (TextUtils.isEmpty(request.contentUrl)) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1004), request.listener);
			return;
		}

		// Without publish_actions, the caller gets -1002 and requestPublishPermissions starts a
		// publish login. The link itself is not shared by that login.
		if (!hasPublishActions()) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1002), request.listener);
			requestPublishPermissions();
			return;
		}

		notifyResult(request.getAction(),
				new SnsResult(-1001, ""), request.listener);
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
				.setContentDescription(request.description)
				.setContentTitle(request.title);
		if (!TextUtils.isEmpty(request.imageUrl)) {
			builder.setImageUrl(Uri.parse(request.imageUrl));
		}
		// Always true here because of the empty check above, so contentUrl is always set on the
		// content.
		if (!TextUtils.isEmpty(request.contentUrl)) {
			builder.setContentUrl(Uri.parse(request.contentUrl));
		}

		ShareLinkContent linkContent = builder.build();
		// ShareLinkCallback wraps the share callback, and that wrapper is both stored under
		// CODE_SHARE_LINK and passed to ShareApi, so cancel(CODE_SHARE_LINK) can silence the
		// result.
		FacebookShareCallback shareCallback = new FacebookShareCallback(this, request);
		ShareLinkCallback linkCallback = new ShareLinkCallback(this, shareCallback, request);
		putCallback(request.getAction(), linkCallback);
		ShareApi.share(linkContent, linkCallback);
	}

	private void sendAppInvite(PlatformFacebook.AppInviteRequest request) {
		Activity ctx = this.getContext();
		if (ctx == null) {
			return;
		}

		if (TextUtils.isEmpty(request.appLinkUrl)) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1004), request.listener);
			return;
		}

		// The dialog reports through the shared CallbackManager, so its result arrives only when
		// onActivityResult forwards the activity result.
		AppInviteDialog inviteDialog = new AppInviteDialog(ctx);
		AppInviteContent inviteContent = new AppInviteContent.Builder()
				.setApplinkUrl(request.appLinkUrl)
				.setPreviewImageUrl(request.previewImageUrl)
				.build();

		FacebookAppInviteCallback inviteCallback = new FacebookAppInviteCallback(this, request);
		AppInviteResultCallback resultCallback = new AppInviteResultCallback(this, inviteCallback, request);
		putCallback(request.getAction(), resultCallback);
		inviteDialog.registerCallback(getCallbackManager(), resultCallback);
		inviteDialog.show(inviteContent);
	}

	private void checkSession(PlatformFacebook.SessionCheckRequest request) {
		Activity ctx = this.getContext();
		if (ctx == null) {
			return;
		}

		// Session age is compared with the configured user interval. An expired session is
		// cleared, the caller gets -1002, and a new authorization starts without a listener.
		boolean expired = FacebookSessionStore.isSessionExpired(ctx,
				((PlatformFacebookConfig) this.getPlatformConfig()).getUserInterval());
		if (expired) {
			FacebookSessionStore.clearSession(ctx);
			notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1002), request.listener);
			this.doAuthorize((AuthorizeListener)null);
			return;
		}

		// A session that is not expired but also not cached takes the same re-login path. A cached
		// one is returned with code 0 as the extra result argument.
		CachedSession session = FacebookSessionStore.readSession(ctx);
		if (session == null) {
			this.notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, -1002), request.listener);
			this.doAuthorize((AuthorizeListener)null);
		} else {
			this.notifyResult(request.getAction(),
					SnsResult.fromCode(ctx, 0), request.listener, session);
		}
	}

	private void sharePhotos(ShareMessageRequest request) {
		// Fails with -1004 only when neither the photo list nor the legacy bitmap holds a valid
		// image. An empty list with a valid bitmap, for example, passes.
		if (!DeviceFeatureChecker.hasValidImage(request.photos) && !DeviceFeatureChecker.isValidBitmap(request.bitmap)) {
			notifyResult(request.getAction(), SnsResult.fromCode(getActivity(), -1004), request.listener);
			return;
		}

		if (!hasPublishActions()) {
			notifyResult(request.getAction(),
					SnsResult.fromCode(getActivity(), -1002), request.listener);
			requestPublishPermissions();
			return;
		}

		notifyResult(request.getAction(),
				new SnsResult(-1001, ""), request.listener);
		SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
		// Invalid list entries are skipped one by one, and every photo gets the same caption,
		// shareText.
		for(ImageEntity  photo : request.photos){
			if(DeviceFeatureChecker.isValidImage(photo)) {
				builder.addPhoto(new SharePhoto.Builder()
						.setBitmap(photo.bitmap)
						.setImageUrl(photo.imageUri)
						.setCaption(request.shareText)
						.build());
			}
		}

		// A valid legacy bitmap is appended after the list photos.
		if (DeviceFeatureChecker.isValidBitmap(request.bitmap)) {
			builder.addPhoto(new SharePhoto.Builder()
					.setBitmap(request.bitmap)
					.setCaption(request.shareText)
					.build());
		}

		SharePhotoContent photoContent = builder.build();
		FacebookShareMessageCallback shareCallback = new FacebookShareMessageCallback(this, request);
		EffectPayload payload = new EffectPayload(this, shareCallback, request);
		putCallback(request.getAction(), payload);
		ShareApi.share(photoContent, payload);
	}

	/**
	 * Keeps one callback per code. Registering a second request under CODE_SHARE_PHOTOS cancels
	 * the first, whose wrapper forwards onCancel once and then drops its own late result.
	 */
	private void putCallback(int requestCode, CancellableCallback callback) {
		CancellableCallback oldCb = this.pendingCallbacks.get(requestCode);
		if (oldCb != null) {
			oldCb.cancel();
		}
		this.pendingCallbacks.put(requestCode, callback);
	}

	@Override
	protected SnsResult getErrorResult(final int requestCode) {
		return null;
	}

	boolean isNetworkError(FacebookException e) {
		// A null exception or one without a message is never a network error.
		return e != null && isNetworkError(e.getMessage());
	}

	/**
	 * Plain substring match on the SDK's error text, so matching is case-sensitive. Null or empty
	 * text gives false.
	 */
	private boolean isNetworkError(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			return msg.contains("CONNECTION_FAILURE")
					|| msg.contains("Connection timed out")
					|| msg.contains("could not construct request body")
					|| msg.contains("java.net.ConnectException")
					|| msg.contains("java.net.UnknownHostException");
		}
		return false;
	}

	private boolean isOAuthError(FacebookRequestError error) {
		if (error == null) {
			return false;
		}

		// The error type is compared case-insensitively, so "oauthexception" also matches.
		return "OAuthException".equalsIgnoreCase(error.getErrorType());
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results for this activity are dropped when no CallbackManager has been created yet.
		if (!isContextValid()) {
			return;
		}

		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	void loginWithPermissions(AuthorizeListener listener, Collection<String> permissions, boolean zombie, boolean reauth) {
		// reauth selects which of the two BeautyDefaultConfigLoader calls builds the permission
		// set, and later which LoginManager login is used.
		Set<String> permissionSet = (Set)(reauth? BeautyDefaultConfigLoader.a(permissions): BeautyDefaultConfigLoader.b(permissions));
		// A non-reauth login whose resulting set is empty skips the login dialog and goes straight
		// to the profile request with the current token.
		if (!reauth && permissionSet.isEmpty()) {
			this.requestMeProfile(listener);
		} else {
			PermissionLoginCallback loginCallback = new PermissionLoginCallback(this, permissionSet, reauth, listener, permissions, zombie);
			FaceDataConverter decorator = new FaceDataConverter(this, loginCallback);
			// Stored under 65537, so a later login or requestMeProfile cancels this wrapper.
			this.putCallback(65537, decorator);
			LoginManager.getInstance().registerCallback(this.getCallbackManager(), decorator);
			// zombie forces a web-only login; otherwise the native app is tried with web fallback.
			// The behavior is set on the shared LoginManager, so it stays in effect for later
			// logins, including those started by requestPermissions.
			if (zombie) {
				LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
			} else {
				LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
			}
			if(reauth) {
				LoginManager.getInstance().logInWithPublishPermissions(getActivity(), permissionSet);
			}else {
				LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissionSet);
			}
		}

	}

	public void refreshAccessToken(final ReauthCallback callback) {
		// The refresh result and the caller's callback both go to TokenRefreshCallback.
		AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(this, callback));
	}

	public boolean hasPermissions(Collection<String> permissions) {
		// True only when a current token exists and its granted set contains every requested name.
		// Null permissions give false, while an empty collection gives true whenever a token
		// exists.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Set permissionSet = accessToken.getPermissions();
			if (permissions != null && permissionSet.containsAll(permissions)) {
				return true;
			}
		}
		return false;
	}

	public void requestPermissions(Collection<String> permissions, FacebookCallback<LoginResult> callback) {
		// When the permissions are already granted, onSuccess(null) runs synchronously with no
		// login, so callbacks must accept a null LoginResult.
		if (hasPermissions(permissions)) {
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			LoginManager.getInstance().registerCallback(getCallbackManager(), callback);
			Activity ctx = getContext();
			if (ctx == null) {
				return;
			}
			// Always a publish-permission login, including when fetchPages asks for manage_pages.
			LoginManager.getInstance().logInWithPublishPermissions(ctx, permissions);
		}
	}

	void loginOnUiThread(AuthorizeListener listener, Collection<String> permissions, boolean zombie) {
		Activity ctx = getContext();
		if(ctx == null){
			return;
		}

		// RetryLoginTask is run on the UI thread. Without a live context the retry is dropped.
		ctx.runOnUiThread(new RetryLoginTask(this, listener, permissions, zombie));
	}

	/**
	 * Checks in order: OAuth error, then network text, otherwise -1006 with the SDK message. For
	 * an OAuth error, zombie=true reports -1002 and restarts authorization with no listener, while
	 * zombie=false reports -1006.
	 */
	void handleRequestError(int what, FacebookRequestError e, PlatformActionListener callback, boolean zombie) {
		SNSLog.error(new StringBuilder().append("facebook error,message:").append(e.getErrorMessage()).toString());
		Activity ctx = getContext();
		if(ctx == null){
			return;
		}
		if (this.isOAuthError(e)) {
			if (zombie) {
				notifyResult(what, SnsResult.fromCode(ctx, -1002), callback);
				doAuthorize((AuthorizeListener) null);
			} else {
				notifyResult(what, new SnsResult(-1006, e.getErrorMessage()), callback);
			}
		} else if (this.isNetworkError(e.getErrorMessage())) {
			notifyResult(what, new SnsResult(-1005,
					ctx.getString(R.string.com_facebook_network_error)),
					callback);
		} else {
			notifyResult(what, new SnsResult(-1006, e.getErrorMessage()),
					callback);
		}
	}

	/**
	 * Follows the same order as handleRequestError, with a cancellation branch placed before the
	 * network check. A FacebookOperationCanceledException whose message mentions "Connection timed
	 * out" therefore maps to -1008, not -1005.
	 */
	void handleException(int what, com.facebook.FacebookException e, PlatformActionListener callback, boolean zombie) {
		SNSLog.error("facebook error,message:" + e.getMessage());
		Activity ctx = getContext();
		if(ctx == null){
			return;
		}

		if (isOAuthError(e)) {
			if (zombie) {
				notifyResult(what, SnsResult.fromCode(ctx, -1002), callback);
				doAuthorize((AuthorizeListener) null);
			} else {
				notifyResult(what, new SnsResult(-1006, e.getMessage()),
						callback);
			}
		} else if (e instanceof FacebookOperationCanceledException) {
			notifyResult(what, new SnsResult(-1008,
					ctx.getString(R.string.com_facebook_request_canceled)),
					callback);
		} else if (isNetworkError(e)) {
			notifyResult(what, new SnsResult(-1005,
					ctx.getString(R.string.com_facebook_network_error)),
					callback);
		} else {
			notifyResult(what, new SnsResult(-1006, e.getMessage()),
					callback);
		}
	}

	/**
	 * addPhoto drops null entries, and addPhotos ignores a null or empty list; the legacy bitmap
	 * is shared after the list photos.
	 */
	public static class ShareMessageRequest extends ShareParams {

		@Deprecated
		public Bitmap bitmap;
		public final List<ImageEntity> photos = new ArrayList<ImageEntity>();

		public void addPhoto(ImageEntity photo) {
            if (photo == null) {
                return;
            }
            photos.add(photo);
        }

        public void addPhotos(List<ImageEntity> photos) {
            if (photos == null || photos.isEmpty()) {
                return;
            }

            for (ImageEntity photo : photos) {
                addPhoto(photo);
            }
        }

        @Override
		protected int getAction() {
			return CODE_SHARE_PHOTOS;
		}
	}

	public static class SessionCheckRequest extends ShareParams {

		@Override
		protected int getAction() {
			return CODE_CHECK_SESSION;
		}
	}

	public static class AppInviteRequest extends ShareParams {

		public String appLinkUrl;
		public String previewImageUrl;

		@Override
		protected int getAction() {
			return CODE_APP_INVITE;
		}
	}

	/**
	 * Because it shares CODE_APP_INVITE with AppInviteRequest, a pending invite of either kind is
	 * cancelled when the other is started.
	 */
	public static class AppInviteLinkRequest extends ShareParams {

		public String sourceUrl;
		public String previewUrl;
		public String targetUrl;
		public String appLinkUrl;

		@Override
		protected int getAction() {
			return CODE_APP_INVITE;
		}
	}

	/**
	 * contentUrl is mandatory for shareLink, while imageUrl is set on the content only when
	 * non-empty.
	 */
	public static class ShareRequest extends ShareParams {

		public String caption;
		public String title;
		public String description;
		public String imageUrl;
		public String contentUrl;

		@Override
		protected int getAction() {
			return CODE_SHARE_LINK;
		}
	}

	public static class FetchPagesRequest extends ShareParams {

		@Override
		protected int getAction() {
			return CODE_FETCH_PAGES;
		}
	}

	/**
	 * A page feed post. account supplies the posting token, and each non-empty text field becomes
	 * the Graph parameter of the same name.
	 */
	public static class PendingUploadRequest extends ShareParams {

		public GraphAccount account;
		public String name;
		public String caption;
		public String description;
		public String picture;
		public String link;
		public String message;
		@Override
		protected int getAction() {
			return CODE_POST_FEED;
		}
	}

	public static class RevokePermissionsRequest extends ShareParams {

		@Override
		protected int getAction() {
			return CODE_REVOKE_PERMISSIONS;
		}
	}

	/**
	 * Value handed to ReauthCallback.onResult.
	 */
	public enum PermissionsState {
		NO,
		READ,
		PUBLISH,
		ALL,
	}

	public static interface ReauthCallback {
		void onResult(PermissionsState result);
	}

	/**
	 * Wraps either a FacebookCallback or a GraphRequest.Callback, and only the one set by the
	 * constructor receives forwarded results. Calling onSuccess on a graph-wrapping instance, for
	 * example, forwards nothing.
	 */
	class CancellableCallback<RESULT> implements FacebookCallback<RESULT>, GraphRequest.Callback {

		private boolean cancelled = false;
		private FacebookCallback<RESULT> callback;
		private GraphRequest.Callback graphCallback;

		public CancellableCallback(FacebookCallback<RESULT> callback) {
			this.callback = callback;
		}

		public CancellableCallback(GraphRequest.Callback graphCallback) {
			this.graphCallback = graphCallback;
		}

		/**
		 * onCancel runs before the flag is set, so the wrapped callback gets exactly one onCancel.
		 * After that every result is dropped, including a second cancel.
		 */
		public void cancel() {
			onCancel();
			cancelled = true;
		}

		@Override
		public void onCancel() {
			release();
			if (!cancelled && callback != null) {
				callback.onCancel();
			}
		}

		@Override
		public void onCompleted(GraphResponse response) {
			// release runs on every callback path before the cancelled check.
			release();
			if (!cancelled && graphCallback != null) {
				graphCallback.onCompleted(response);
			}
		}

		@Override
		public void onError(FacebookException exception) {
			release();
			if (!cancelled && callback != null) {
				callback.onError(exception);
			}
		}

		@Override
		public void onSuccess(RESULT o) {
			release();
			if (!cancelled && callback != null) {
				callback.onSuccess(o);
			}
		}

        public void release() {

        }
    }
}
