// Stand-in for the Qiniu upload SDK's Configuration (com.qiniu.android.storage.Configuration, obfuscated
// f.g.a.c.UploadConfiguration; not served): e = chunk size, f_4 = the size up to which a file goes in one form upload.
package f.g.a.c;

public class UploadConfiguration {
    public int e = 2 * 1024 * 1024;
    public int f_4 = 4 * 1024 * 1024;
}
