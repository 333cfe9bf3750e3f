/*
 * Extends Glide's RequestBuilder so that each chained option call returns
 * GlideRequest<TranscodeType> instead of the base type, and a chain can keep using this subclass's
 * overloads. Most methods forward to the superclass method of the same signature and cast the
 * result back; a few call super, drop its return value and return this. The casts succeed only
 * while the superclass hands back this builder or a copy of the same runtime class; anything else
 * would throw ClassCastException at the call site. getDownloadOnlyRequest is the one method that
 * builds a new builder rather than forwarding.
 */
package com.velreno.write.common.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type the request finally delivers, such as Drawable, Bitmap or
 * File; Cloneable backs the clone override below.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
   /**
    * Copies the configured state of another builder while switching the delivered type to
    * transcodeClass; getDownloadOnlyRequest uses it to turn this builder into a File request.
    */
   public GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
      super(transcodeClass, other);
   }

   /**
    * Starts an empty builder tied to a Glide instance, a request manager and a Context.
    */
   public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   @Override
   public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
      // Returns this rather than super's result, so no cast is needed and the caller keeps this
      // exact object.
      super.addListener(listener);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
      // Options from a shared BaseRequestOptions are merged into this builder; the cast restores
      // the subclass type for further chaining.
      return (GlideRequest)super.apply((BaseRequestOptions)requestOptions);
   }

   @Override
   public GlideRequest<TranscodeType> centerCrop() {
      return (GlideRequest)super.centerCrop();
   }

   @Override
   public GlideRequest<TranscodeType> centerInside() {
      return (GlideRequest)super.centerInside();
   }

   @Override
   public GlideRequest<TranscodeType> circleCrop() {
      return (GlideRequest)super.circleCrop();
   }

   @Override
   public GlideRequest<TranscodeType> clone() {
      // A copy lets one configured chain be branched into two requests; the copy must keep this
      // runtime class or the cast fails.
      return (GlideRequest)super.clone();
   }

   @Override
   public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
      return (GlideRequest)super.decode(resourceClass);
   }

   @Override
   public GlideRequest<TranscodeType> disallowHardwareConfig() {
      return (GlideRequest)super.disallowHardwareConfig();
   }

   @Override
   public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
      return (GlideRequest)super.diskCacheStrategy(strategy);
   }

   @Override
   public GlideRequest<TranscodeType> dontAnimate() {
      return (GlideRequest)super.dontAnimate();
   }

   @Override
   public GlideRequest<TranscodeType> dontTransform() {
      return (GlideRequest)super.dontTransform();
   }

   @Override
   public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
      return (GlideRequest)super.downsample(strategy);
   }

   @Override
   public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
      return (GlideRequest)super.encodeFormat(format);
   }

   @Override
   public GlideRequest<TranscodeType> encodeQuality(int quality) {
      return (GlideRequest)super.encodeQuality(quality);
   }

   @Override
   public GlideRequest<TranscodeType> error(Drawable drawable) {
      return (GlideRequest)super.error(drawable);
   }

   @Override
   public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
      // Takes a whole second request as the error path rather than a placeholder image, and
      // returns this like addListener.
      super.error(requestBuilder);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> error(int resourceId) {
      // The int is an Android resource id, not a pixel or count value.
      return (GlideRequest)super.error(resourceId);
   }

   @Override
   public GlideRequest<TranscodeType> fallback(Drawable drawable) {
      return (GlideRequest)super.fallback(drawable);
   }

   @Override
   public GlideRequest<TranscodeType> fallback(int resourceId) {
      return (GlideRequest)super.fallback(resourceId);
   }

   @Override
   public GlideRequest<TranscodeType> fitCenter() {
      return (GlideRequest)super.fitCenter();
   }

   @Override
   public GlideRequest<TranscodeType> format(DecodeFormat format) {
      return (GlideRequest)super.format(format);
   }

   @Override
   public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
      // frameTimeMicros is in microseconds, so a frame at 2 seconds is passed as 2000000.
      return (GlideRequest)super.frame(frameTimeMicros);
   }

   @Override
   public GlideRequest<File> getDownloadOnlyRequest() {
      // Trace: new GlideRequest(File.class, this) copies this builder's state with File as the
      // delivered type, then apply adds DOWNLOAD_ONLY_OPTIONS; because apply is overridden here,
      // the result is already a GlideRequest<File>.
      return (new GlideRequest(File.class, this)).apply((BaseRequestOptions)DOWNLOAD_ONLY_OPTIONS);
   }

   @Override
   public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
      return (GlideRequest)super.listener(listener);
   }

   @Override
   public GlideRequest<TranscodeType> load(Bitmap bitmap) {
      return (GlideRequest)super.load(bitmap);
   }

   @Override
   public GlideRequest<TranscodeType> load(Drawable drawable) {
      return (GlideRequest)super.load(drawable);
   }

   @Override
   public GlideRequest<TranscodeType> load(File file) {
      super.load(file);
      // Same pattern as addListener: super's return value is dropped and this is returned.
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> load(Integer resourceId) {
      return (GlideRequest)super.load(resourceId);
   }

   @Override
   public GlideRequest<TranscodeType> load(Object model) {
      // Accepts any model object, leaving the superclass to find a loader for its runtime type.
      super.load(model);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> load(String string) {
      super.load(string);
      return this;
   }

   @Override
   @Deprecated
   public GlideRequest<TranscodeType> load(URL url) {
      // Marked deprecated to match the overridden superclass method; it still forwards to it.
      super.load(url);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> load(byte[] model) {
      return (GlideRequest)super.load(model);
   }

   @Override
   public GlideRequest<TranscodeType> load(Uri uri) {
      super.load(uri);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
      return (GlideRequest)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
   }

   @Override
   public GlideRequest<TranscodeType> optionalCenterCrop() {
      return (GlideRequest)super.optionalCenterCrop();
   }

   @Override
   public GlideRequest<TranscodeType> optionalCenterInside() {
      return (GlideRequest)super.optionalCenterInside();
   }

   @Override
   public GlideRequest<TranscodeType> optionalCircleCrop() {
      return (GlideRequest)super.optionalCircleCrop();
   }

   @Override
   public GlideRequest<TranscodeType> optionalFitCenter() {
      return (GlideRequest)super.optionalFitCenter();
   }

   @Override
   public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
      return (GlideRequest)super.optionalTransform(resourceClass, transformation);
   }

   @Override
   public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
      return (GlideRequest)super.optionalTransform(transformation);
   }

   @Override
   public GlideRequest<TranscodeType> override(int size) {
      // A single size is used for both width and height, so override(200) asks for a 200 by 200
      // target.
      return (GlideRequest)super.override(size);
   }

   @Override
   public GlideRequest<TranscodeType> override(int width, int height) {
      return (GlideRequest)super.override(width, height);
   }

   @Override
   public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
      return (GlideRequest)super.placeholder(drawable);
   }

   @Override
   public GlideRequest<TranscodeType> placeholder(int resourceId) {
      return (GlideRequest)super.placeholder(resourceId);
   }

   @Override
   public GlideRequest<TranscodeType> priority(Priority priority) {
      return (GlideRequest)super.priority(priority);
   }

   /**
    * The type parameter Y ties the option to its value, so an Option<Integer> can only be given an
    * Integer.
    */
   @Override
   public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
      return (GlideRequest)super.set(option, y);
   }

   @Override
   public GlideRequest<TranscodeType> signature(Key signature) {
      return (GlideRequest)super.signature(signature);
   }

   @Override
   public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
      return (GlideRequest)super.sizeMultiplier(sizeMultiplier);
   }

   @Override
   public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
      return (GlideRequest)super.skipMemoryCache(skipMemoryCache);
   }

   @Override
   public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
      return (GlideRequest)super.theme(theme);
   }

   @Override
   public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
      super.thumbnail(sizeMultiplier);
      // Passes a multiplier for a smaller thumbnail of the same model, for example 0.25f for a
      // quarter size load; returns this.
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbRequest) {
      super.thumbnail(thumbRequest);
      // Uses a separately configured request as the thumbnail instead of a size multiplier.
      return this;
   }

   @Override
   @SafeVarargs
   public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbRequests) {
      return (GlideRequest)super.thumbnail(thumbRequests);
   }

   @Override
   public GlideRequest<TranscodeType> timeout(int timeoutMs) {
      // The timeout is given in milliseconds.
      return (GlideRequest)super.timeout(timeoutMs);
   }

   @Override
   public <Y> GlideRequest<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
      return (GlideRequest)super.transform(resourceClass, transformation);
   }

   @Override
   public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
      // Several bitmap transformations are passed together in one call rather than through
      // separate chained calls.
      return (GlideRequest)super.transform(transformations);
   }

   @Override
   public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
      return (GlideRequest)super.transform(transformation);
   }

   @Override
   @Deprecated
   public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
      return (GlideRequest)super.transforms(transformations);
   }

   @Override
   public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
      // The wildcard lets transition options written for a supertype of TranscodeType be used, for
      // example options for Drawable on a request of a Drawable subtype.
      super.transition(transitionOptions);
      return this;
   }

   @Override
   public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
      return (GlideRequest)super.useAnimationPool(useAnimationPool);
   }

   @Override
   public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
      // Forwards the choice of source-generator pool unchanged; like the other flag setters it
      // only affects this builder and the requests built from it.
      return (GlideRequest)super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
   }
}
