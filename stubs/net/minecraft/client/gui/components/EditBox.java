// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setValue(String value) { this.value = value; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.text(new Font(), value, x + 4, y + 6, 0xFFE0E0E0, true);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return isMouseOver(event.x(), event.y());
    }

    @Override
    public void charTyped(char character) {
        // Edits only at the end; Minecraft's box edits at its cursor and takes backspace as a key.
        if (character == '\b' && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        } else if (!Character.isISOControl(character) && value.length() < maxLength) {
            value += character;
        } else {
            return;
        }
        // No null check on the responder, unlike Minecraft.
        responder.accept(value);
    }
}
