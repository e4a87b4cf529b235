/*
 * Pair of a display name and integer state code; the empty constructor leaves name null and state
 * 0.
 */
package app.dialog.state;

public class StateItem {
    public String name;    //状态名称
    public int state;      //状态

    public StateItem(){}

    public StateItem(String name, int state){
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
