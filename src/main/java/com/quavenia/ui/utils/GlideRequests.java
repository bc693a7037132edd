package com.quavenia.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.af;
import androidx.annotation.ag;
import androidx.annotation.aj;
import androidx.annotation.j;
import androidx.annotation.p;

import com.bumptech.glide.c.d.e.c_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.o;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose requests are GlideRequest, so GlideOptions methods chain straight after
 * load() or as().
 */
public class GlideRequests extends o {
    public GlideRequests(@af f_2 glide, @af h lifecycle, @af l treeNode, @af Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every typed request starts here. asBitmap, asDrawable, asGif, asFile, download, downloadOnly
     * and the load overloads cast the superclass result. Those casts hold only while the
     * superclass creates its requests through this method.
     */
    @Override
    @j
    @af
    public <ResourceType> GlideRequest<ResourceType> as(@af Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @j
    @af
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    @j
    @af
    public GlideRequest<c_2> asGif() {
        return (GlideRequest<c_2>) super.asGif();
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag @aj @p Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    @j
    public GlideRequest<Drawable> load(@ag URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @j
    @af
    public GlideRequest<Drawable> load(@ag byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * The cast assumes the superclass returns this manager; setDefaultRequestOptions relies on the
     * same.
     */
    @Override
    @af
    public GlideRequests applyDefaultRequestOptions(@af g options) {
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    /**
     * Stored options always pass through as GlideOptions. Anything else, including null, which
     * fails instanceof, is copied into a new GlideOptions first.
     */
    @Override
    protected void setRequestOptions(@af g toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions((GlideOptions) toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    @af
    public GlideRequests setDefaultRequestOptions(@af g options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @Override
    @j
    @af
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    @j
    @af
    public GlideRequest<File> download(@ag Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    @j
    @af
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }
}
