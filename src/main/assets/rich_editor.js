/*
 * Editor page script. The Java side calls RE.* through "javascript:" URLs and hears back on
 *   re-callback://<encoded html>    after each change (the editor's HTML), and
 *   re-state://<encoded text>?<TYPE,...>  with the decorations at the caret:
 *   BOLD, ITALIC, UNDERLINE, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT, JUSTIFYFULL.
 */
var RE = {};
RE.editor = document.getElementById('editor');

RE.callback = function() {
    window.location.href = "re-callback://" + encodeURIComponent(RE.getHtml());
};
RE.enabledEditingItems = function() {
    var items = [];
    ['bold', 'italic', 'underline', 'justifyLeft', 'justifyCenter', 'justifyRight', 'justifyFull'].forEach(function(c) {
        if (document.queryCommandState(c)) items.push(c.toUpperCase());
    });
    window.location.href = "re-state://" + encodeURIComponent(RE.getText()) + "?" + items.join(',');
};
RE.setHtml = function(html) {
    try { html = decodeURIComponent(html); } catch (e) {}
    RE.editor.innerHTML = html;
};
RE.getHtml = function() { return RE.editor.innerHTML; };
RE.getText = function() { return RE.editor.innerText; };
RE.setPlaceholder = function(text) { RE.editor.setAttribute('placeholder', text); };
RE.setBaseTextColor = function(color) { RE.editor.style.color = color; };
RE.setBaseFontSize = function(size) { RE.editor.style.fontSize = size; };
RE.setBackgroundColor = function(color) { document.body.style.backgroundColor = color; };
RE.setPadding = function(left, top, right, bottom) {
    RE.editor.style.padding = top + ' ' + right + ' ' + bottom + ' ' + left;
};
RE.setFontFace = function(url, family) {
    var style = document.getElementById('re-font') || document.head.appendChild(document.createElement('style'));
    style.id = 're-font';
    style.textContent = url ? '@font-face { font-family: "' + family + '"; src: url("' + url + '"); }' : '';
    RE.editor.style.fontFamily = url ? '"' + family + '", sans-serif' : 'sans-serif';
};
RE.exec = function(command, value) { document.execCommand(command, false, value); RE.callback(); };
RE.undo = function() { RE.exec('undo'); };
RE.redo = function() { RE.exec('redo'); };
RE.setBold = function() { RE.exec('bold'); };
RE.setItalic = function() { RE.exec('italic'); };
RE.setUnderline = function() { RE.exec('underline'); };
RE.setJustifyLeft = function() { RE.exec('justifyLeft'); };
RE.setJustifyCenter = function() { RE.exec('justifyCenter'); };
RE.setJustifyRight = function() { RE.exec('justifyRight'); };
RE.setJustifyFull = function() { RE.exec('justifyFull'); };
RE.setFontSize = function(size) { RE.exec('fontSize', size); };
RE.setTextColor = function(color) { RE.exec('foreColor', color); };
RE.insertImage = function(url, alt) {
    RE.exec('insertHTML', '<img src="' + url + '" alt="' + alt + '" /><br />');
};
RE.focus = function() { RE.editor.focus(); };

RE.editor.addEventListener('input', RE.callback);
RE.editor.addEventListener('keyup', RE.enabledEditingItems);
RE.editor.addEventListener('click', RE.enabledEditingItems);

var MediaReplace;
