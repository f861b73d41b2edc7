/*
 * String keys for three extras: initial photo count, applied material id, photo inset style.
 */
package com.norsato.puzzle.patchedworld;

public class PatchExtraKeys {

    /** 最初选择的模版拼图的照片数量 */
    public static final String EXTRA_PHOTO_AMOUNT =
        "extra_key_photo_amount";

    /** 应用模板的某个素材提供的信息 */
    public static final String EXTRA_APPLIED_MATERIAL_ID =
        "extra_applied_material_id";

    public static final String EXTRA_PHOTO_INSET_STYLE =
        "extra_key_photo_inset_style";
}
