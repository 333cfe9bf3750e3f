package com.velreno.write.common.utils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests keeps (Glide's generated API has one per app).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
