// Stand-in for hss01248 glidepicker's GlideIniter, the image loader handed to PhotoUtil.init. The
// picker here is the app's own screen, which loads its images itself, so it carries nothing.
package com.hss01248.glidepicker;

public class GlideIniter {
}
