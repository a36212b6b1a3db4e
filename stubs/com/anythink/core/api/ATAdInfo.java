// Stand-in for the TopOn/Taku ad SDK's ATAdInfo (com.anythink.core.api); no ad is ever shown here.
package com.anythink.core.api;

public class ATAdInfo {
}
