package com.quavenia.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.h;
import com.bumptech.glide.f.f;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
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
    @CheckResult
    @NonNull
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * GlideRequests.as() uses this constructor and passes itself as the request manager.
     */
    GlideRequest(@NonNull f_2 glide, @NonNull o requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies state from another request under a new transcode class; getDownloadOnlyRequest uses
     * it to switch to File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull n<
            ?> other) {
        super(transcodeClass, other);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> addListener(@Nullable f<TranscodeType> listener) {
        // The cast holds only while the superclass returns this or another GlideRequest; any other
        // type makes it throw ClassCastException. The same rule covers every cast-back override in
        // this class.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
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

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).centerInside();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).circleCrop();
        return this;
    }

    /**
     * The cast assumes the superclass clone keeps the runtime class GlideRequest.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).decode(resourceClass);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).disallowHardwareConfig();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull i strategy) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).diskCacheStrategy(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).dontAnimate();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).dontTransform();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull com.bumptech.glide.c.d.a.n strategy) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).downsample(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).encodeFormat(format);
        return this;
    }

    /**
     * Nothing here checks quality against the annotated bounds; it is forwarded as given.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).encodeQuality(quality);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).error(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).error(drawable);
        return this;
    }

    /**
     * Unlike the resource-id and Drawable overloads, this leaves requestOptions alone. It hands a
     * whole request of the same transcode type to the superclass.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable n<TranscodeType> errorRequest) {
        return (GlideRequest<TranscodeType>) super.error(errorRequest);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fallback(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fallback(drawable);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).fitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> format(@NonNull b_2 decodeFormat) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).format(decodeFormat);
        return this;
    }

    /**
     * The frame time is forwarded unchecked, zero included.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).frame(frameTimeMicros);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable f<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * With this many load overloads, a bare null literal is ambiguous and will not compile. A null
     * must be typed, for example as Integer, to reach this one.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Takes any model that has no more specific overload here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).onlyRetrieveFromCache(flag);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCenterCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCenterInside();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalCircleCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalFitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalTransform(@NonNull com.bumptech.glide.c.n<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalTransform(transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.c.n<T> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).optionalTransform(resourceClass, transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int size) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).override(size);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).override(width, height);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).placeholder(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).placeholder(drawable);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull l priority) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).priority(priority);
        return this;
    }

    /**
     * Option and value share T, so the compiler rejects a value whose type does not match the
     * option.
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> set(@NonNull com.bumptech.glide.c.j<T> option, @NonNull T value) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).set(option, value);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull h signature) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).signature(signature);
        return this;
    }

    /**
     * The multiplier is forwarded unchecked; no clamping to the annotated range happens in this
     * layer.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).sizeMultiplier(sizeMultiplier);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).skipMemoryCache(skipMemoryCache);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).theme(theme);
        return this;
    }

    /**
     * The cast assumes the superclass builds the thumbnail and still returns a GlideRequest.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable n<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @CheckResult
    @SafeVarargs
    @NonNull
    public final GlideRequest<TranscodeType> thumbnail(@Nullable n<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * The timeout is forwarded as given, including zero.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0L) int timeout) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).timeout(timeout);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(@NonNull com.bumptech.glide.c.n<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transform(transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.c.n<T> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transform(resourceClass, transformation);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transforms(@NonNull com.bumptech.glide.c.n<Bitmap>... transformations) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).transforms(transformations);
        return this;
    }

    /**
     * Transition options go to the superclass, not into requestOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull com.bumptech.glide.p<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).useAnimationPool(flag);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions)).useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }
}
