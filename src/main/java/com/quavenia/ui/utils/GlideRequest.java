package com.quavenia.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.af;
import androidx.annotation.ag;
import androidx.annotation.aj;
import androidx.annotation.j;
import androidx.annotation.p;
import androidx.annotation.q;
import androidx.annotation.x;

import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.h;
import com.bumptech.glide.f.f;
import com.bumptech.glide.f.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.bumptech.glide.n;
import com.bumptech.glide.o;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder. Option methods below mutate this request and return this, so chains stay
 * GlideRequest without casts. The overridden superclass methods return whatever the superclass
 * returns, cast back to GlideRequest.
 */
public class GlideRequest<TranscodeType> extends n<TranscodeType> implements Cloneable {
    /**
     * Builds a fresh File request from this one's state through the copying constructor, then
     * applies DOWNLOAD_ONLY_OPTIONS last, so those options win over anything copied. Returning
     * GlideRequest keeps download requests in this typed chain.
     */
    @Override
    @j
    @af
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * GlideRequests.as() uses this constructor and passes itself as the request manager.
     */
    GlideRequest(@af f_2 glide, @af o requestManager, @af Class<TranscodeType> transcodeClass, @af Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies state from another request under a new transcode class; getDownloadOnlyRequest uses
     * it to switch to File.
     */
    GlideRequest(@af Class<TranscodeType> transcodeClass, @af n<
            ?> other) {
        super(transcodeClass, other);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> addListener(@ag f<TranscodeType> listener) {
        // The cast holds only while the superclass returns this or another GlideRequest; any other
        // type makes it throw ClassCastException. The same rule covers every cast-back override in
        // this class.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> apply(@af g options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @j
    @af
    public GlideRequest<TranscodeType> centerCrop() {
        // Pattern shared by every option method. If the mutable options already are GlideOptions
        // they are reused. Otherwise the current requestOptions are copied into a new GlideOptions
        // first, so the GlideOptions method is available. The result is stored back into
        // requestOptions. Without that assignment, a change made on the copy would be lost.
        // Returns this, not a new request.
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).centerCrop();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> centerInside() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).centerInside();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> circleCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).circleCrop();
        return this;
    }

    /**
     * The cast assumes the superclass clone keeps the runtime class GlideRequest.
     */
    @Override
    @j
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @j
    @af
    public GlideRequest<TranscodeType> decode(@af Class<?> resourceClass) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).decode(resourceClass);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).disallowHardwareConfig();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> diskCacheStrategy(@af i strategy) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).diskCacheStrategy(strategy);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> dontAnimate() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).dontAnimate();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> dontTransform() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).dontTransform();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> downsample(@af com.bumptech.glide.c.d.a.n strategy) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).downsample(strategy);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> encodeFormat(@af Bitmap.CompressFormat format) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).encodeFormat(format);
        return this;
    }

    /**
     * Nothing here checks quality against the annotated bounds; it is forwarded as given.
     */
    @j
    @af
    public GlideRequest<TranscodeType> encodeQuality(@x(a = 0L, b = 100L) int quality) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).encodeQuality(quality);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> error(@p int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).error(resourceId);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> error(@ag Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).error(drawable);
        return this;
    }

    /**
     * Unlike the resource-id and Drawable overloads, this leaves requestOptions alone. It hands a
     * whole request of the same transcode type to the superclass.
     */
    @Override
    @af
    public GlideRequest<TranscodeType> error(@ag n<TranscodeType> errorRequest) {
        return (GlideRequest<TranscodeType>) super.error(errorRequest);
    }

    @j
    @af
    public GlideRequest<TranscodeType> fallback(@p int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fallback(resourceId);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> fallback(@ag Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fallback(drawable);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fitCenter();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> format(@af b_2 decodeFormat) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).format(decodeFormat);
        return this;
    }

    /**
     * The frame time is forwarded unchecked, zero included.
     */
    @j
    @af
    public GlideRequest<TranscodeType> frame(@x(a = 0L) long frameTimeMicros) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).frame(frameTimeMicros);
        return this;
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> listener(@ag f<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * With this many load overloads, a bare null literal is ambiguous and will not compile. A null
     * must be typed, for example as Integer, to reach this one.
     */
    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag @aj @p Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Takes any model that has no more specific overload here.
     */
    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @Deprecated
    @j
    public GlideRequest<TranscodeType> load(@ag URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> load(@ag byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @j
    @af
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).onlyRetrieveFromCache(flag);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCenterCrop();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> optionalCenterInside() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCenterInside();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCircleCrop();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> optionalFitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalFitCenter();
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> optionalTransform(@af com.bumptech.glide.c.n<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalTransform(transformation);
        return this;
    }

    @j
    @af
    public <T> GlideRequest<TranscodeType> optionalTransform(@af Class<T> resourceClass, @af com.bumptech.glide.c.n<T> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalTransform(resourceClass, transformation);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> override(int size) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).override(size);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> override(int width, int height) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).override(width, height);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> placeholder(@p int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).placeholder(resourceId);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> placeholder(@ag Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).placeholder(drawable);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> priority(@af l priority) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).priority(priority);
        return this;
    }

    /**
     * Option and value share T, so the compiler rejects a value whose type does not match the
     * option.
     */
    @j
    @af
    public <T> GlideRequest<TranscodeType> set(@af com.bumptech.glide.c.j<T> option, @af T value) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).set(option, value);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> signature(@af h signature) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).signature(signature);
        return this;
    }

    /**
     * The multiplier is forwarded unchecked; no clamping to the annotated range happens in this
     * layer.
     */
    @j
    @af
    public GlideRequest<TranscodeType> sizeMultiplier(@q(a = 0.0D, b = 1.0D) float sizeMultiplier) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).sizeMultiplier(sizeMultiplier);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).skipMemoryCache(skipMemoryCache);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> theme(@ag Resources.Theme theme) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).theme(theme);
        return this;
    }

    /**
     * The cast assumes the superclass builds the thumbnail and still returns a GlideRequest.
     */
    @Override
    @j
    @af
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @j
    @af
    public GlideRequest<TranscodeType> thumbnail(@ag n<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @j
    @SafeVarargs
    @af
    public final GlideRequest<TranscodeType> thumbnail(@ag n<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * The timeout is forwarded as given, including zero.
     */
    @j
    @af
    public GlideRequest<TranscodeType> timeout(@x(a = 0L) int timeout) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).timeout(timeout);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> transform(@af com.bumptech.glide.c.n<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transform(transformation);
        return this;
    }

    @j
    @af
    public <T> GlideRequest<TranscodeType> transform(@af Class<T> resourceClass, @af com.bumptech.glide.c.n<T> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transform(resourceClass, transformation);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> transforms(@af com.bumptech.glide.c.n<Bitmap>... transformations) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transforms(transformations);
        return this;
    }

    /**
     * Transition options go to the superclass, not into requestOptions.
     */
    @Override
    @j
    @af
    public GlideRequest<TranscodeType> transition(@af com.bumptech.glide.p<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @j
    @af
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).useAnimationPool(flag);
        return this;
    }

    @j
    @af
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }
}
