/*
 * Serializable record of one image: ID, file path, Uri, pixel size and a modification date kept as
 * text. Equality and hashing use only the image ID. Because android.net.Uri is not Serializable,
 * the Uri field is transient, and writeObject and readObject carry it as its string form after the
 * default fields.
 */
package com.norsato.album.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageInfo implements Serializable
{
  public static final String IMAGE_STATISTICS_UUID = "IMAGE_STATISTICS_UUID";
  private int height;
  private String mImageId;
  private String mImagePath;
  private transient Uri mImageUri;
  private String modifyDate;
  private int width;

  public boolean equals(Object other)
  {
    if ((other instanceof ImageInfo)) {
      // Two ImageInfo objects are equal when their IDs are equal strings, regardless of path, Uri,
      // size or date.
      return getImageId().equals(((ImageInfo)other).getImageId());
    }

    // Any other type falls back to identity comparison and so compares unequal.
    return super.equals(other);
  }

  public int getHeight()
  {
    return this.height;
  }

  public String getImageId()
  {
    return this.mImageId;
  }

  public String getImagePath()
  {
    return this.mImagePath;
  }

  public Uri getImageUri()
  {
    return this.mImageUri;
  }

  public long getModifyDate()
  {
    // A missing or unparsable date returns Long.MAX_VALUE, placing such images after every real
    // timestamp in ascending order: "1500" gives 1500, "abc" gives Long.MAX_VALUE.
    if (TextUtils.isEmpty(this.modifyDate)) {
      return 9223372036854775807L;
    }
    try {
      long modifiedTime = Long.parseLong(this.modifyDate);
      return modifiedTime;
    } catch (Exception e) {
      Debug.c(e);
      return 9223372036854775807L;
    }
  }

  public int getWidth()
  {
    return this.width;
  }

  public int hashCode()
  {
    // Matches equals by hashing only the ID; a null ID hashes to 0.
    return this.mImageId == null ? 0 : this.mImageId.hashCode();
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  public void setImageId(String imageId)
  {
    this.mImageId = imageId;
  }

  public void setImagePath(String imagePath)
  {
    this.mImagePath = imagePath;
  }

  public void setImageUri(Uri imageUri)
  {
    this.mImageUri = imageUri;
  }

  public void setModifyDate(String modifyDate)
  {
    this.modifyDate = modifyDate;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    // readObject reads the default fields first and then exactly this one string, so the two
    // methods must stay in the same order; a null Uri is written as null.
    out.defaultWriteObject();
    out.writeObject(this.mImageUri == null ? null : this.mImageUri.toString());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    String uri = (String) in.readObject();
    // Rebuilds the transient Uri from its string form; a null string restores a null Uri.
    this.mImageUri = uri == null ? null : Uri.parse(uri);
  }
}
