package app.bitmap.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the options class Glide's annotation processor (not served here) generates beside
 * GlideRequests. The app adds no option extensions, so it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
