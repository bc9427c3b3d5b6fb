package model;

/**
 * One entry of the reading screen's grade and book spinners.
 */
public class SpinnerModel {

    private String id;
    private String name;
    /**
     * The value sent to the server, e.g. the grade.
     */
    private String dataValue;
    private boolean seleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    /** The text the spinner shows for this entry. */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
