/*
 * Holds one mod entry that Gson fills. Only id has a setter, and equality and hashing use the id
 * alone.
 */
package mods.app.common.model;

/**
 * One mod of assets/data.json: its image and file are paths in assets. The id is its position
 * there, and two items with the same id are the same mod.
 */
public class ModItem {

    private int id;
    private String title;
    private String description;
    private String image;
    private String file;

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getTitle(){
        return title;
    }

    public String getDescription(){
        return description;
    }

    public String getImage(){
        return image;
    }

    public String getFile(){
        return file;
    }

    @Override
    public boolean equals(Object other){
        // Title, file and the other fields are ignored, so contains, remove and sets match mods by
        // id only.
        return other instanceof ModItem && ((ModItem) other).id == id;
    }

    @Override
    public int hashCode(){
        // Returning the id itself keeps hashCode consistent with equals.
        return id;
    }
}
