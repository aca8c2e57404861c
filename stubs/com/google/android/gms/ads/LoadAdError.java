// Stand-in for the Google Mobile Ads SDK's load error, which no registry here serves.
package com.google.android.gms.ads;

public class LoadAdError {
}
