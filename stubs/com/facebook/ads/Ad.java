// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: only the members
// that the project calls.
package com.facebook.ads;

/** Any ad that a listener hears about. */
public interface Ad {
    /** Releases the ad; a load that is still under way then answers no one. */
    void destroy();
}
