package unnamed;

/**
 * An entry of the navigation menu list of ChannelFragmentHolder: a header, a spacer or a menu item.
 */
public interface EventListener2 {
}
