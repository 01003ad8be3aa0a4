package com.nokia.em.poseidon.util.helper;

/**
 * Name under which exporters declare that they are framed by a {@link PageHelper}.
 */
public interface PageHelperAware extends PageOutput {
}
