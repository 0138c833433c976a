package net.pridedor.sdk.common.ads.mraid.webview;

/**
 * The MRAID bridge script that PropellerWebView injects into ad pages, Base64-encoded as the view
 * decodes it. It defines window.mraid for the page: state, placement, viewability, supports,
 * sizes and positions, event listeners (ready, error, stateChange, viewableChange, sizeChange),
 * and the commands close, open, expand, useCustomClose, resize with setResizeProperties,
 * setOrientationProperties, playVideo, storePicture and createCalendarEvent, each sent as a
 * mraid://command?key=value navigation, one at a time until nativeCallComplete. It also defines
 * window.propellerSdkMraid, through which the view sets that state and fires those events, and
 * webviewDidClose(), which moves the state to hidden.
 */
class MraidJS {

    static final String MRAID_JS_BASE64 =
            "KGZ1bmN0aW9uICgpIHsKaWYgKHdpbmRvdy5tcmFpZCkgcmV0dXJuOwp2YXIgc3RhdGUgPSAnbG9hZGluZycsIHBsYWNlbWVudFR5" +
            "cGUgPSAnJywgdmlld2FibGUgPSBmYWxzZSwgc3VwcG9ydHMgPSB7fTsKdmFyIHNjcmVlblNpemUgPSB7fSwgbWF4U2l6ZSA9IHt9" +
            "LCBjdXJyZW50UG9zaXRpb24gPSB7fSwgZGVmYXVsdFBvc2l0aW9uID0ge307CnZhciB1c2VDdXN0b21DbG9zZSA9IGZhbHNlLCBy" +
            "ZXNpemVQcm9wZXJ0aWVzID0ge30sIGxpc3RlbmVycyA9IHt9LCBjb21tYW5kcyA9IFtdLCBzZW5kaW5nID0gZmFsc2U7CmZ1bmN0" +
            "aW9uIGZpcmUoZXZlbnQsIGFyZ3MpIHsKKGxpc3RlbmVyc1tldmVudF0gfHwgW10pLnNsaWNlKCkuZm9yRWFjaChmdW5jdGlvbiAo" +
            "bGlzdGVuZXIpIHsgbGlzdGVuZXIuYXBwbHkobnVsbCwgYXJncyk7IH0pOwp9CmZ1bmN0aW9uIHNlbmQoY29tbWFuZCwgcGFyYW1z" +
            "KSB7CnZhciBxdWVyeSA9IFtdOwpmb3IgKHZhciBrZXkgaW4gcGFyYW1zKSB7CmlmIChwYXJhbXNba2V5XSAhPT0gdW5kZWZpbmVk" +
            "ICYmIHBhcmFtc1trZXldICE9PSBudWxsKSB7CnF1ZXJ5LnB1c2goZW5jb2RlVVJJQ29tcG9uZW50KGtleSkgKyAnPScgKyBlbmNv" +
            "ZGVVUklDb21wb25lbnQocGFyYW1zW2tleV0pKTsKfQp9CmNvbW1hbmRzLnB1c2goJ21yYWlkOi8vJyArIGNvbW1hbmQgKyAocXVl" +
            "cnkubGVuZ3RoID8gJz8nICsgcXVlcnkuam9pbignJicpIDogJycpKTsKc2VuZE5leHQoKTsKfQpmdW5jdGlvbiBzZW5kTmV4dCgp" +
            "IHsKaWYgKCFzZW5kaW5nICYmIGNvbW1hbmRzLmxlbmd0aCkgewpzZW5kaW5nID0gdHJ1ZTsKd2luZG93LmxvY2F0aW9uLmhyZWYg" +
            "PSBjb21tYW5kcy5zaGlmdCgpOwp9Cn0KZnVuY3Rpb24gc2l6ZSh3aWR0aCwgaGVpZ2h0KSB7IHJldHVybiB7d2lkdGg6IHdpZHRo" +
            "LCBoZWlnaHQ6IGhlaWdodH07IH0KZnVuY3Rpb24gcG9zaXRpb24oeCwgeSwgd2lkdGgsIGhlaWdodCkgeyByZXR1cm4ge3g6IHgs" +
            "IHk6IHksIHdpZHRoOiB3aWR0aCwgaGVpZ2h0OiBoZWlnaHR9OyB9CmZ1bmN0aW9uIHRpbWUoZGF0ZSkgeyByZXR1cm4gZGF0ZSA/" +
            "IG5ldyBEYXRlKGRhdGUpLmdldFRpbWUoKSA6IHVuZGVmaW5lZDsgfQp3aW5kb3cucHJvcGVsbGVyU2RrTXJhaWQgPSB7CnNldElz" +
            "Vmlld2FibGU6IGZ1bmN0aW9uIChpc1ZpZXdhYmxlKSB7CmlmIChpc1ZpZXdhYmxlICE9PSB2aWV3YWJsZSkgeyB2aWV3YWJsZSA9" +
            "IGlzVmlld2FibGU7IGZpcmUoJ3ZpZXdhYmxlQ2hhbmdlJywgW3ZpZXdhYmxlXSk7IH0KfSwKc2V0UGxhY2VtZW50VHlwZTogZnVu" +
            "Y3Rpb24gKHR5cGUpIHsgcGxhY2VtZW50VHlwZSA9IHR5cGU7IH0sCnNldFN0YXRlOiBmdW5jdGlvbiAobmV3U3RhdGUpIHsKaWYg" +
            "KG5ld1N0YXRlICE9PSBzdGF0ZSkgeyBzdGF0ZSA9IG5ld1N0YXRlOyBmaXJlKCdzdGF0ZUNoYW5nZScsIFtzdGF0ZV0pOyB9Cn0s" +
            "CnNldFN1cHBvcnRzOiBmdW5jdGlvbiAoc21zLCB0ZWwsIGNhbGVuZGFyLCBzdG9yZVBpY3R1cmUsIGlubGluZVZpZGVvKSB7CnN1" +
            "cHBvcnRzID0ge3Ntczogc21zLCB0ZWw6IHRlbCwgY2FsZW5kYXI6IGNhbGVuZGFyLCBzdG9yZVBpY3R1cmU6IHN0b3JlUGljdHVy" +
            "ZSwgaW5saW5lVmlkZW86IGlubGluZVZpZGVvfTsKfSwKbm90aWZ5UmVhZHlFdmVudDogZnVuY3Rpb24gKCkgeyBmaXJlKCdyZWFk" +
            "eScsIFtdKTsgfSwKc2V0U2NyZWVuU2l6ZTogZnVuY3Rpb24gKHdpZHRoLCBoZWlnaHQpIHsgc2NyZWVuU2l6ZSA9IHNpemUod2lk" +
            "dGgsIGhlaWdodCk7IH0sCnNldE1heFNpemU6IGZ1bmN0aW9uICh3aWR0aCwgaGVpZ2h0KSB7IG1heFNpemUgPSBzaXplKHdpZHRo" +
            "LCBoZWlnaHQpOyB9LApzZXRDdXJyZW50UG9zaXRpb246IGZ1bmN0aW9uICh4LCB5LCB3aWR0aCwgaGVpZ2h0KSB7IGN1cnJlbnRQ" +
            "b3NpdGlvbiA9IHBvc2l0aW9uKHgsIHksIHdpZHRoLCBoZWlnaHQpOyB9LApzZXREZWZhdWx0UG9zaXRpb246IGZ1bmN0aW9uICh4" +
            "LCB5LCB3aWR0aCwgaGVpZ2h0KSB7IGRlZmF1bHRQb3NpdGlvbiA9IHBvc2l0aW9uKHgsIHksIHdpZHRoLCBoZWlnaHQpOyB9LApu" +
            "b3RpZnlTaXplQ2hhbmdlRXZlbnQ6IGZ1bmN0aW9uICh3aWR0aCwgaGVpZ2h0KSB7IGZpcmUoJ3NpemVDaGFuZ2UnLCBbd2lkdGgs" +
            "IGhlaWdodF0pOyB9LApub3RpZnlFcnJvckV2ZW50OiBmdW5jdGlvbiAoY29tbWFuZCwgbWVzc2FnZSkgeyBmaXJlKCdlcnJvcics" +
            "IFttZXNzYWdlLCBjb21tYW5kXSk7IH0sCm5hdGl2ZUNhbGxDb21wbGV0ZTogZnVuY3Rpb24gKGNvbW1hbmQpIHsgc2VuZGluZyA9" +
            "IGZhbHNlOyBzZW5kTmV4dCgpOyB9Cn07CndpbmRvdy5tcmFpZCA9IHsKZ2V0VmVyc2lvbjogZnVuY3Rpb24gKCkgeyByZXR1cm4g" +
            "JzIuMCc7IH0sCmdldFN0YXRlOiBmdW5jdGlvbiAoKSB7IHJldHVybiBzdGF0ZTsgfSwKZ2V0UGxhY2VtZW50VHlwZTogZnVuY3Rp" +
            "b24gKCkgeyByZXR1cm4gcGxhY2VtZW50VHlwZTsgfSwKaXNWaWV3YWJsZTogZnVuY3Rpb24gKCkgeyByZXR1cm4gdmlld2FibGU7" +
            "IH0sCnN1cHBvcnRzOiBmdW5jdGlvbiAoZmVhdHVyZSkgeyByZXR1cm4gc3VwcG9ydHNbZmVhdHVyZV0gPT09IHRydWU7IH0sCmdl" +
            "dFNjcmVlblNpemU6IGZ1bmN0aW9uICgpIHsgcmV0dXJuIHNjcmVlblNpemU7IH0sCmdldE1heFNpemU6IGZ1bmN0aW9uICgpIHsg" +
            "cmV0dXJuIG1heFNpemU7IH0sCmdldEN1cnJlbnRQb3NpdGlvbjogZnVuY3Rpb24gKCkgeyByZXR1cm4gY3VycmVudFBvc2l0aW9u" +
            "OyB9LApnZXREZWZhdWx0UG9zaXRpb246IGZ1bmN0aW9uICgpIHsgcmV0dXJuIGRlZmF1bHRQb3NpdGlvbjsgfSwKYWRkRXZlbnRM" +
            "aXN0ZW5lcjogZnVuY3Rpb24gKGV2ZW50LCBsaXN0ZW5lcikgeyAobGlzdGVuZXJzW2V2ZW50XSA9IGxpc3RlbmVyc1tldmVudF0g" +
            "fHwgW10pLnB1c2gobGlzdGVuZXIpOyB9LApyZW1vdmVFdmVudExpc3RlbmVyOiBmdW5jdGlvbiAoZXZlbnQsIGxpc3RlbmVyKSB7" +
            "Cmxpc3RlbmVyc1tldmVudF0gPSAobGlzdGVuZXJzW2V2ZW50XSB8fCBbXSkuZmlsdGVyKGZ1bmN0aW9uIChsKSB7IHJldHVybiBs" +
            "aXN0ZW5lciAmJiBsICE9PSBsaXN0ZW5lcjsgfSk7Cn0sCmNsb3NlOiBmdW5jdGlvbiAoKSB7IHNlbmQoJ2Nsb3NlJywge30pOyB9" +
            "LApvcGVuOiBmdW5jdGlvbiAodXJsKSB7IHNlbmQoJ29wZW4nLCB7dXJsOiB1cmx9KTsgfSwKZXhwYW5kOiBmdW5jdGlvbiAodXJs" +
            "KSB7IHNlbmQoJ2V4cGFuZCcsIHt1cmw6IHVybCwgc2hvdWxkVXNlQ3VzdG9tQ2xvc2U6IHVzZUN1c3RvbUNsb3NlfSk7IH0sCnVz" +
            "ZUN1c3RvbUNsb3NlOiBmdW5jdGlvbiAodXNlKSB7IHVzZUN1c3RvbUNsb3NlID0gdXNlOyBzZW5kKCd1c2VjdXN0b21jbG9zZScs" +
            "IHtzaG91bGRVc2VDdXN0b21DbG9zZTogdXNlfSk7IH0sCnNldFJlc2l6ZVByb3BlcnRpZXM6IGZ1bmN0aW9uIChwcm9wZXJ0aWVz" +
            "KSB7IHJlc2l6ZVByb3BlcnRpZXMgPSBwcm9wZXJ0aWVzOyB9LApyZXNpemU6IGZ1bmN0aW9uICgpIHsKdmFyIHAgPSByZXNpemVQ" +
            "cm9wZXJ0aWVzOwpzZW5kKCdyZXNpemUnLCB7d2lkdGg6IHAud2lkdGgsIGhlaWdodDogcC5oZWlnaHQsIG9mZnNldFg6IHAub2Zm" +
            "c2V0WCwgb2Zmc2V0WTogcC5vZmZzZXRZLApjdXN0b21DbG9zZVBvc2l0aW9uOiBwLmN1c3RvbUNsb3NlUG9zaXRpb24sIGFsbG93" +
            "T2Zmc2NyZWVuOiBwLmFsbG93T2Zmc2NyZWVufSk7Cn0sCnNldE9yaWVudGF0aW9uUHJvcGVydGllczogZnVuY3Rpb24gKHApIHsK" +
            "c2VuZCgnc2V0T3JpZW50YXRpb25Qcm9wZXJ0aWVzJywge2FsbG93T3JpZW50YXRpb25DaGFuZ2U6IHAuYWxsb3dPcmllbnRhdGlv" +
            "bkNoYW5nZSwgZm9yY2VPcmllbnRhdGlvbjogcC5mb3JjZU9yaWVudGF0aW9ufSk7Cn0sCnBsYXlWaWRlbzogZnVuY3Rpb24gKHVy" +
            "aSkgeyBzZW5kKCdwbGF5VmlkZW8nLCB7dXJpOiB1cml9KTsgfSwKc3RvcmVQaWN0dXJlOiBmdW5jdGlvbiAodXJpKSB7IHNlbmQo" +
            "J3N0b3JlUGljdHVyZScsIHt1cmk6IHVyaX0pOyB9LApjcmVhdGVDYWxlbmRhckV2ZW50OiBmdW5jdGlvbiAoZXZlbnQpIHsKc2Vu" +
            "ZCgnY3JlYXRlQ2FsZW5kYXJFdmVudCcsIHtkZXNjcmlwdGlvbjogZXZlbnQuZGVzY3JpcHRpb24sIGxvY2F0aW9uOiBldmVudC5s" +
            "b2NhdGlvbiwKc3VtbWFyeTogZXZlbnQuc3VtbWFyeSwgc3RhcnQ6IHRpbWUoZXZlbnQuc3RhcnQpLCBlbmQ6IHRpbWUoZXZlbnQu" +
            "ZW5kKX0pOwp9Cn07CndpbmRvdy53ZWJ2aWV3RGlkQ2xvc2UgPSBmdW5jdGlvbiAoKSB7IHByb3BlbGxlclNka01yYWlkLnNldFN0" +
            "YXRlKCdoaWRkZW4nKTsgfTsKfSkoKTsK";
}
