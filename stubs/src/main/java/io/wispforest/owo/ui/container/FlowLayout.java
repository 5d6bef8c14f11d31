/*
 * Stand-in for owo-ui's FlowLayout: places its children one after another along its axis, each
 * with its margins, inside its padding, aligned as set. Adding or removing children lays the whole
 * tree out again, so a click handler may rebuild it.
 */
package io.wispforest.owo.ui.container;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends BaseComponent {
    private final boolean horizontal;
    private final List<Component> children = new ArrayList<>();
    private Surface surface = (context, component) -> {};
    private Insets padding = Insets.none();
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
    private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

    protected FlowLayout(Sizing horizontalSizing, Sizing verticalSizing, boolean horizontal) {
        this.horizontal = horizontal;
        sizing(horizontalSizing, verticalSizing);
    }

    public FlowLayout child(Component child) {
        children.add(child);
        child.state().parent = this;
        relayout();
        return this;
    }

    public FlowLayout clearChildren() {
        children.forEach(child -> child.state().parent = null);
        children.clear();
        relayout();
        return this;
    }

    public List<Component> children() {
        return children;
    }

    public <T extends Component> T childById(Class<T> type, String id) {
        for (Component child : children) {
            if (id.equals(child.state().id) && type.isInstance(child)) return type.cast(child);
            T found = child instanceof FlowLayout flow ? flow.childById(type, id) : null;
            if (found != null) return found;
        }
        return null;
    }

    public FlowLayout surface(Surface surface) {
        this.surface = surface;
        return this;
    }

    public FlowLayout padding(Insets padding) {
        this.padding = padding;
        relayout();
        return this;
    }

    public FlowLayout alignment(HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        relayout();
        return this;
    }

    private static int sizeOf(Component child, boolean horizontalAxis, int space) {
        Sizing sizing = horizontalAxis ? child.state().horizontalSizing : child.state().verticalSizing;
        return switch (sizing.method()) {
            case FIXED -> sizing.value();
            case FILL -> space * sizing.value() / 100;
            case CONTENT -> child.contentSize(horizontalAxis, space);
            case EXPAND -> 0;
        };
    }

    @Override
    public int contentSize(boolean horizontalAxis, int space) {
        int paddingSize = horizontalAxis ? padding.horizontal() : padding.vertical();
        int size = 0;
        for (Component child : children) {
            Insets margins = child.state().margins;
            int childSize = sizeOf(child, horizontalAxis, space - paddingSize) + (horizontalAxis ? margins.horizontal() : margins.vertical());
            size = horizontalAxis == horizontal ? size + childSize : Math.max(size, childSize);
        }
        return size + paddingSize;
    }

    /** Lays the whole tree out again from its root, once the root has been given its size. */
    private void relayout() {
        Component root = this;
        while (root.state().parent != null) root = root.state().parent;
        if (root.width() > 0 && root instanceof FlowLayout flow) flow.layout();
    }

    public void layout() {
        int innerWidth = width() - padding.horizontal();
        int innerHeight = height() - padding.vertical();
        int[][] sizes = new int[children.size()][];
        int used = 0;
        int weights = 0;
        for (int i = 0; i < sizes.length; i++) {
            Component child = children.get(i);
            sizes[i] = new int[] {sizeOf(child, true, innerWidth), sizeOf(child, false, innerHeight)};
            Sizing main = horizontal ? child.state().horizontalSizing : child.state().verticalSizing;
            if (main.method() == Sizing.Method.EXPAND) weights += main.value();
            Insets margins = child.state().margins;
            used += horizontal ? sizes[i][0] + margins.horizontal() : sizes[i][1] + margins.vertical();
        }
        int free = Math.max(0, (horizontal ? innerWidth : innerHeight) - used);
        for (int i = 0; i < sizes.length; i++) {
            Sizing main = horizontal ? children.get(i).state().horizontalSizing : children.get(i).state().verticalSizing;
            if (main.method() != Sizing.Method.EXPAND) continue;
            sizes[i][horizontal ? 0 : 1] = free * main.value() / weights;
            used += sizes[i][horizontal ? 0 : 1];
        }
        int position = horizontal ? horizontalAlignment.align(used, innerWidth) : verticalAlignment.align(used, innerHeight);
        for (int i = 0; i < sizes.length; i++) {
            Component child = children.get(i);
            Insets margins = child.state().margins;
            int w = sizes[i][0];
            int h = sizes[i][1];
            if (horizontal) {
                child.place(x() + padding.left() + position + margins.left(),
                        y() + padding.top() + verticalAlignment.align(h + margins.vertical(), innerHeight) + margins.top(), w, h);
                position += w + margins.horizontal();
            } else {
                child.place(x() + padding.left() + horizontalAlignment.align(w + margins.horizontal(), innerWidth) + margins.left(),
                        y() + padding.top() + position + margins.top(), w, h);
                position += h + margins.vertical();
            }
            if (child instanceof FlowLayout flow) flow.layout();
        }
    }

    @Override
    public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        surface.draw(context, this);
        for (Component child : children) child.draw(context, mouseX, mouseY, partialTicks, delta);
    }

    @Override
    public boolean onMouseDown(double mouseX, double mouseY, int button) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Component child = children.get(i);
            if (child.isInBoundingBox(mouseX, mouseY) && child.onMouseDown(mouseX, mouseY, button)) return true;
        }
        return super.onMouseDown(mouseX, mouseY, button);
    }

    /** The innermost component under the point. */
    public Component childAt(double x, double y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Component child = children.get(i);
            if (child.isInBoundingBox(x, y)) return child instanceof FlowLayout flow ? flow.childAt(x, y) : child;
        }
        return this;
    }
}
