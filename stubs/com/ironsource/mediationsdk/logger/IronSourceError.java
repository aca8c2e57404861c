// Stand-in for the IronSource SDK's error report, which no registry here serves.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
