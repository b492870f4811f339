/*
 * An immutable picture record: a drawable resource id, a title, a year and a location, all set
 * once in the constructor and read through getters. GlideHelper loads its image id.
 */
package cn.mivinix.sz.florasz.adapter;

/**
 * A picture shown by TemplateFragment.openDetails: its image resource, title, year and location.
 */
public class Painting {
    private final int imageId;
    private final String title;
    private final String year;
    private final String location;

    public Painting(int imageId, String title, String year, String location) {
        this.imageId = imageId;
        this.title = title;
        this.year = year;
        this.location = location;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getLocation() {
        return location;
    }
}
