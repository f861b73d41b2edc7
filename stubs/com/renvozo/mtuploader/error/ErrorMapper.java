// Stand-in for the upload SDK's error mapping: the statistics result code for an uploader's failure code
// (0 stays 0, HTTP status codes stay as they are, the SDK's own negative codes stay negative).
package com.renvozo.mtuploader.error;

public class ErrorMapper {
    public static int map(int code) {
        if (code == 0) {
            return 0;
        }
        return code > 0 ? code : Math.max(code, -30000);
    }
}
