// Stand-in for AppLovin MAX's error (the stand-in's ads do not fail).
package com.applovin.mediation;

public interface MaxError {
}
