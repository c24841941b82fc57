// Stand-in for the outside Audience Network ads SDK: any ad (native or banner), as handed to
// the listeners.
package com.facebook.ads;

public interface Ad {
}
