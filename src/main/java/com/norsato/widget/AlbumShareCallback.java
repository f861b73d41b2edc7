/*
 * Link provider for a ShareDialog2's link panel: a link request opens the album screen with HD
 * mode and share-link type 3, and the paths handed back are just the dialog's share link.
 */
package com.norsato.widget;

import android.content.Intent;

import com.norsato.mypage.MyPageAlbumActivity;

import app.share.link.ShareLinkPanel;

import java.util.ArrayList;
import java.util.List;

class AlbumShareCallback implements ShareLinkPanel.LinkProvider {

  final ShareDialog2 dialog;

  AlbumShareCallback(ShareDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onRequestLink() {
    //跳转到影集
    Intent intent = new Intent(dialog.activity, MyPageAlbumActivity.class);
    intent.putExtra("IS_NEED_HD", true);
    intent.putExtra("WHICH_FOR_SHARE_LINK", 3);
    dialog.activity.startActivity(intent);
  }

  @Override
  public List<String> getPaths() {
    List<String> dst = new ArrayList<>();
    // Read at call time, so it reflects the latest setShareContent; a null link is added as is.
    dst.add(dialog.shareLink);
    return dst;
  }
}
