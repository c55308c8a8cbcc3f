/*
 * Exposes a List to a wheel widget as text items: getItemsCount reports the list size, and
 * getItemText turns the element at an index into a label, using a City's name, a Step's stepStr,
 * or toString for any other element.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.Step;

import java.util.List;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    public static final int DEFAULT_LENGTH = -1;

    private List<T> items;

    /**
     * Only this constructor passes a Context to the superclass.
     */
    public ListWheelAdapter(Context context, List<T> items){
        super(context);
        this.items=items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0..size-1 give null; for example, index 3 in a three-item list returns
        // null rather than throwing.
        if(index>=0&&index<items.size()){
            T obj = items.get(index);
            if(obj instanceof City){
                return ((City) obj).getName();
            }else if(obj instanceof Step){
                return ((Step) obj).getStepStr();
            }
            return obj.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    private int length;

    public ListWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    public ListWheelAdapter(List<T> items,int length) {
        this.items = items;
        this.length = length;
    }
}
