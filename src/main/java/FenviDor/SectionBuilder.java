/*
 * Accumulates ClauseBuilder sections. beginSection opens a builder with its first item, and the
 * add methods feed it. endSection sets its second item and appends it to the list. Every add
 * method needs an open section, so calling one before beginSection or after endSection
 * dereferences a null builder.
 */
package FenviDor;

import java.util.ArrayList;

/**
 * Builds sections of conditions, one {@link ClauseBuilder} per section.
 */
class SectionBuilder {
    /**
     * Completed section builders.
     */
    private ArrayList<ClauseBuilder> sections = new ArrayList<ClauseBuilder>();
    /**
     * Builder of the section being populated.
     */
    private ClauseBuilder current;

    public void beginSection(Expression item) {
        current = new ClauseBuilder();
        current.setFirstItem(item);
    }

    public void endSection(Expression item) {
        current.setSecondItem(item);
        sections.add(current);
        // Cleared so a later add cannot change a builder that is already stored.
        current = null;
    }

    public void addRecord(Expression record) {
        current.addToNewGroup(record);
    }

    public void addCell(Expression cell) {
        current.addToCurrentGroup(cell);
    }

    public void addLine(Expression line) {
        current.addToRootItems(line);
    }

    public void addMark(Expression mark) {
        current.addToLastItem(mark);
    }

    /**
     * Packs the row fields into one Condition and adds it to the open section.
     */
    public void addRowRecord(int key, String rowType, int index, String sectionName, String argument, String name, String value, int columnType, int group, int groupByType) {
        Condition condition = new Condition();
        condition.key = key;
        condition.rowType = rowType;
        condition.index = index;
        condition.sectionName = sectionName;
        condition.argument = argument;
        condition.name = name;
        condition.value = value;
        condition.columnType = columnType;
        condition.groupByType = groupByType;
        condition.group = group;
        current.addCondition(condition);
    }

}
