package com.quavenia.ui.utils;

import com.bumptech.glide.d.a_2;

/**
 * Always returns false, so manifest parsing stays switched off.
 */
public class JXAppGlideModule extends a_2 {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
