// Stand-in for the maker's SDK class com.renvozo.library.optimus.apm.File.ApmFile: a file attached to an upload.
package com.renvozo.library.optimus.apm.File;

public class ApmFile {
    public final String path;

    public ApmFile(String path) {
        this.path = path;
    }
}
