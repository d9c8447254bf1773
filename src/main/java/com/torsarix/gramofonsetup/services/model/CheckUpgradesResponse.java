package com.torsarix.gramofonsetup.services.model;

import java.util.List;

/**
 * Holds the list of firmware images. The list is null until set.
 */
public class CheckUpgradesResponse  {

    private List<CheckUpgradesResponse$ImagesEntity> images;

    public List<CheckUpgradesResponse$ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<CheckUpgradesResponse$ImagesEntity> images) {
        this.images = images;
    }

}
