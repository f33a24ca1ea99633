/*
 * A plain serializable song record. AppHelper.playMusic reuses the same four fields for play
 * channels, putting the channel name in songName, the package in logoUrl, the activity class in
 * singer and an icon resource id in type.
 */
package com.obmezo.app.tgsq.ui.entity;

import java.io.Serializable;

/**
 * A song as the server and the recogniser give it; fastjson fills it through the setters.
 */
public class MusicInfo implements Serializable {
    public String songName;
    public String singer;
    public String logoUrl;
    /**
     * Holds a song's type for songs, but a drawable resource id for play channels.
     */
    public int type;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
