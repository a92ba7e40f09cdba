// Stand-in for com.yanzhenjie.album.api.choice.Choice of Album (not served usable): picks the
// multiple- or single-choice wrapper.
package com.yanzhenjie.album.api.choice;

public interface Choice<Multiple, Single> {
    Multiple multipleChoice();

    Single singleChoice();
}
