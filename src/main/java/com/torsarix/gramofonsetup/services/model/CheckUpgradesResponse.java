/*
 * Plain holder for an upgrade check result: a list of image entries, each with a firmware id and a
 * user message, exposed through getters and setters that do no checks.
 */
package com.torsarix.gramofonsetup.services.model;

import java.util.List;

public class CheckUpgradesResponse  {

    private List<ImagesEntity> images;

    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    /**
     * Static nested, so entries can be created without an outer response instance.
     */
    public static class ImagesEntity {

        private String firmware_id;
        private String user_message;

        public String getFirmware_id() {
            return firmware_id;
        }

        public String getUser_message() {
            return user_message;
        }

        public void setFirmware_id(String firmware_id) {
            this.firmware_id = firmware_id;
        }

        public void setUser_message(String user_message) {
            this.user_message = user_message;
        }


    }

}
