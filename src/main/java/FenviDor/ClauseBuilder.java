package FenviDor;

import java.util.ArrayList;

/**
 * Collects expressions and conditions into nested expression groups.
**/

class ClauseBuilder{
	private Expression firstItem = null;
	private Expression secondItem = null;

	private ArrayList<ExpressionGroup> groups;
	/**
	 * Conditions added before the first group exists land here and belong to no group.
	 */
	private ArrayList<Condition> rootConditions;// conditions added while no group exists
	/**
	 * Every added condition is kept here as well, whichever group or item it went to.
	 */
	private ArrayList<Condition> allConditions;


	public ClauseBuilder() {
		groups = new ArrayList<ExpressionGroup>();
		rootConditions = new ArrayList<Condition>();
		allConditions = new ArrayList<Condition>();
	}

	/**
	 * Sets the first item.
	 * 
	 * @param item The first item in the clause.
	 */
	public void setFirstItem(Expression item) {
		firstItem = item;
	}

	/**
	 * Sets the second item.
	 * 
	 * @param item The second item in the clause.
	 */
	public void setSecondItem(Expression item) {
		secondItem = item;
	}

	/**
	 * Adds a condition to a new group.
	 * 
	 * @param condition The condition to add to the new group.
	 */
	public void addToNewGroup(Expression condition) {
		newGroup().setFirst(condition);
	}

	/**
	 * Adds a condition to the current group.
	 * 
	 * @param condition The condition to add to the current group.
	 */
	public void addToCurrentGroup(Expression condition) {
		currentGroup().setSecond(condition);
	}

	/**
	 * Adds a condition to a new item in the current group.
	 * 
	 * @param condition The condition to add to the new item.
	 */
	public void addToRootItems(Expression condition) {
		// The new item goes into the current group, which is created first if no group exists yet.
		newItem().setFirst(condition);
	}

	/**
	 * Adds a condition to the last item of the current group.
	 * 
	 * @param condition The condition to add to the last item.
	 */
	public void addToLastItem(Expression condition) {
		// Needs at least one item in the current group, because lastItem gives null for an empty
		// group.
		lastItem().setSecond(condition);
	}

	/**
	 * Adds a condition.
	 * 
	 * @param condition The condition to add.
	 */
	public void addCondition(Condition condition) {
		// The destination is chosen by state: the root list when there are no groups, the current
		// group while it has no items, otherwise its last item.
		if (groups.size() == 0) {
			rootConditions.add(condition);
		} else if (currentGroup().getItems().size() == 0) {
			currentGroup().addCondition(condition);
		} else {
			lastItem().addCondition(condition);
		}
		allConditions.add(condition);
	}

	/**
	 * The last group is the current one; on an empty builder this adds a group as a side effect.
	 */
	private ExpressionGroup currentGroup() {
		if (groups.size() == 0) {
			return newGroup();
		}

		return groups.get(groups.size() - 1);
	}

	private ExpressionGroup newGroup() {
		ExpressionGroup newGroup = new ExpressionGroup();
		groups.add(newGroup);
		return newGroup;
	}

	/**
	 * Gives null when the current group has no items; it may also create the first group.
	 */
	private ExpressionItem lastItem() {
		ArrayList<ExpressionItem> items = currentGroup().getItems();
		return items.size() == 0 ? null : items.get(items.size() -1);
	}

	private ExpressionItem newItem() {
		ArrayList<ExpressionItem> items = currentGroup().getItems();
		items.add(new ExpressionItem());
		return items.get(items.size() -1);
	}
}
