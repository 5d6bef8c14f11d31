/*
 * Stand-in for owo-ui's BaseUIModelScreen: when the game sets the screen it reads the UI model
 * (assets/<namespace>/owo_ui/<path>.xml), builds its flow layouts, hands the root to build(),
 * lays it out to the screen's size, draws it every frame and passes it the game's input.
 */
package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.container.Containers;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.ui.core.Sizing;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BaseUIModelScreen<R extends FlowLayout> extends class_437 {
    private final Class<R> rootComponentClass;
    private final DataSource source;
    /**
     * Holds the root layout itself; owo-ui's screens keep an OwoUIAdapter here and reach the root
     * through it.
     */
    public R uiAdapter;
    private Component focused;

    protected BaseUIModelScreen(Class<R> rootComponentClass, DataSource source) {
        this.rootComponentClass = rootComponentClass;
        this.source = source;
    }

    protected abstract void build(R rootComponent);

    @Override
    protected void method_25426() {
        // Reads the model from the system class path; owo-ui loads model assets through the game's
        // resource manager.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(source.path)) {
            if (in == null) throw new IllegalStateException("Missing UI model " + source.path);
            Element components = child(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), "components");
            uiAdapter = rootComponentClass.cast(parse(child(components, null)));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read UI model " + source.path, e);
        }
        build(uiAdapter);
        uiAdapter.place(0, 0, field_22789, field_22790);
        uiAdapter.layout();
    }

    /** The first child element with that name, or the first of all where name is null. */
    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element && (name == null || element.getTagName().equals(name))) return element;
        }
        throw new IllegalStateException("<" + parent.getTagName() + "> has no <" + (name == null ? "component" : name) + ">");
    }

    private static FlowLayout parse(Element element) {
        // Only <flow-layout> with children, sizing and padding is understood here; owo-ui's model
        // loader builds every registered component type and reads many more properties.
        if (!element.getTagName().equals("flow-layout")) throw new IllegalStateException("Unknown component <" + element.getTagName() + ">");
        FlowLayout layout = "horizontal".equals(element.getAttribute("direction"))
                ? Containers.horizontalFlow(Sizing.content(), Sizing.content()) : Containers.verticalFlow(Sizing.content(), Sizing.content());
        if (element.hasAttribute("id")) layout.id(element.getAttribute("id"));
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element property)) continue;
            switch (property.getTagName()) {
                case "children" -> {
                    for (Node c = property.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element childElement) layout.child(parse(childElement));
                    }
                }
                case "sizing" -> layout.sizing(sizing(child(property, "horizontal")), sizing(child(property, "vertical")));
                case "padding" -> layout.padding(Insets.of(Integer.parseInt(child(property, "all").getTextContent().trim())));
                default -> throw new IllegalStateException("Unknown property <" + property.getTagName() + ">");
            }
        }
        return layout;
    }

    private static Sizing sizing(Element element) {
        int value = element.getTextContent().isBlank() ? 0 : Integer.parseInt(element.getTextContent().trim());
        return new Sizing(Sizing.Method.valueOf(element.getAttribute("method").toUpperCase()), value);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        uiAdapter.draw(OwoUIDrawContext.of(context), mouseX, mouseY, delta, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = uiAdapter.childAt(mouseX, mouseY);
        return uiAdapter.onMouseDown(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && focused.onMouseDrag(mouseX, mouseY, deltaX, deltaY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return (focused != null && focused.onKeyPress(keyCode, scanCode, modifiers)) || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.onCharTyped(chr, modifiers);
    }

    public static final class DataSource {
        final String path;

        private DataSource(String path) {
            this.path = path;
        }

        public static DataSource asset(class_2960 id) {
            return new DataSource("assets/" + id.method_12836() + "/owo_ui/" + id.method_12832() + ".xml");
        }
    }
}
