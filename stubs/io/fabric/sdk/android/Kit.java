// Stand-in for Fabric's Kit (crash reporting service, not served): a component that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
