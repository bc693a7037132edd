/*
 * Turns off manifest parsing, so Glide ignores modules declared there.
 */
package com.quavenia.ui.utils;

import com.bumptech.glide.module.AppGlideModule;

public class JXAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
