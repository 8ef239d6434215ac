// Stand-in for AWS's Regions.
package com.amazonaws.regions;

public enum Regions {
    /**
     * Only one region is defined here; AWS's enum lists every region.
     */
    AP_SOUTHEAST_1
}
