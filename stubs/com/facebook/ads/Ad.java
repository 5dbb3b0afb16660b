// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.Ad): what every ad is.
package com.facebook.ads;

public interface Ad {
}
