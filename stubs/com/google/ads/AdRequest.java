// Stand-in for the AdMob ad network's SDK, a service: a view that shows which network and ids
// it was given and fetches nothing.
package com.google.ads;

public class AdRequest {
}
