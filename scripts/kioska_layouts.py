#!/usr/bin/env python3
"""Writes the layouts that the given generated binding classes (emenu/databinding) inflate.

Each layout holds exactly the views the binding binds: the root of the declared type, then the
bound views (ids from R.id / tags "binding_N" and "layout[-land]/<name>_0" that
DataBinderMapperImpl and ViewDataBinding.mapBindings read), with <include>s for nested bindings.
Usage: kioska_layouts.py <project dir> <layout name>...   (skips layouts that already exist)
"""
import os
import re
import sys

base = sys.argv[1]
names = sys.argv[2:]
db = os.path.join(base, 'src/main/java/com/galmelor/emenu/databinding')
res = os.path.join(base, 'src/main/res')

# Host ids of the navigation graphs (kiosk main graph and the nested ones)
NAV_HOSTS = {
    'fragment_main_container': 'kioska_main_graph',
    'fragment_nav_host': 'kioska_nav_graph',  # NavigationFragment's inner host
    'fragment_order_section': 'kioska_order_graph',
    'fragment_order_set_section': 'kioska_order_set_graph',
}
# Views the code looks up by id although the binding does not bind them (nav hosts)
EXTRA_VIEWS = {'fragment_emenu_navigation': [('androidx.fragment.app.FragmentContainerView', 'fragment_nav_host')]}
FRAMEWORK = ('android.widget.', 'android.view.', 'android.webkit.')
NO_CHILDREN = {'RecyclerView', 'Spinner', 'ListView', 'GridView', 'AppCompatSpinner', 'WebView',
               'WebViewOptional', 'ViewPager'}


def camel(name):
    return ''.join(p.capitalize() for p in name.split('_'))


def snake(name):
    return re.sub(r'(?<!^)(?=[A-Z])', '_', name).lower()


def imports(text):
    m = {}
    for fq in re.findall(r'^import ([\w.]+);', text, re.M):
        m[fq.rsplit('.', 1)[1]] = fq
    return m


def xml_tag(t, imp):
    fq = t if '.' in t else imp.get(t, 'android.widget.' + t)
    if t == 'View' or fq == 'android.view.View':
        return 'View'
    if fq.startswith(FRAMEWORK):
        return fq.rsplit('.', 1)[1]
    return fq


def is_group(tag):
    simple = tag.rsplit('.', 1)[-1]
    return simple.endswith(('Layout', 'LayoutCompat', 'View', 'Group')) and simple not in (
        'TextView', 'ImageView', 'View', 'WebView', 'RecyclerView', 'CardView', 'ScrollView',
        'NestedScrollView', 'GalmeLorCustomTextView', 'CircleImageView', 'SurfaceView', 'ListView',
        'GridView', 'WebViewOptional', 'HorizontalScrollView', 'FragmentContainerView',
        'AutoCompleteTextView', 'SearchView') or simple in ('CardView', 'ScrollView', 'NestedScrollView',
                                                           'HorizontalScrollView', 'ShadowLayout')


def view_xml(tag, attrs, ident='        '):
    simple = tag.rsplit('.', 1)[-1]
    a = dict(attrs)
    a.setdefault('android:layout_width', 'match_parent' if simple not in ('ImageView', 'Button', 'ImageButton', 'CheckBox', 'Switch', 'SwitchCompat', 'ProgressBar', 'RadioButton') else 'wrap_content')
    a.setdefault('android:layout_height', 'wrap_content')
    if simple in ('TextView', 'GalmeLorCustomTextView', 'Button', 'EditText', 'CheckBox', 'RadioButton',
                  'AppCompatTextView', 'AppCompatButton', 'SwitchCompat', 'Switch'):
        label = a.pop('_label', None)
        if label and simple != 'EditText':
            a.setdefault('android:text', label)
        a.setdefault('android:textSize', '16sp')
        a.setdefault('android:textColor', '@color/black_emenu')
    a.pop('_label', None)
    if simple in ('ImageView', 'CircleImageView', 'ImageButton'):
        a.setdefault('android:src', '@drawable/image_item')
        a['android:layout_width'] = '48dp'
        a['android:layout_height'] = '48dp'
    if simple == 'FragmentContainerView':
        a['android:layout_height'] = '0dp'
        a['android:layout_weight'] = '1'
    if simple == 'RecyclerView':
        a.setdefault('app:layoutManager', 'androidx.recyclerview.widget.LinearLayoutManager')
    body = ''.join('\n%s    %s="%s"' % (ident, k, v) for k, v in a.items())
    return '%s<%s%s />\n' % (ident, tag, body)


def write(path, root_tag, root_attrs, children):
    ns = ('xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    xmlns:app="http://schemas.android.com/apk/res-auto"')
    ra = dict(root_attrs)
    ra.setdefault('android:layout_width', 'match_parent')
    ra.setdefault('android:layout_height', 'match_parent' if 'fragment' in path or 'activity' in path else 'wrap_content')
    attrs = ''.join('\n    %s="%s"' % (k, v) for k, v in ra.items())
    simple = root_tag.rsplit('.', 1)[-1]
    out = '<?xml version="1.0" encoding="utf-8"?>\n<%s %s%s' % (root_tag, ns, attrs)
    if children and simple not in NO_CHILDREN and is_group(root_tag):
        out += '>\n    <LinearLayout\n        android:layout_width="match_parent"\n' \
               '        android:layout_height="match_parent"\n        android:orientation="vertical">\n'
        out += ''.join(children)
        out += '    </LinearLayout>\n</%s>\n' % root_tag
    else:
        out += ' />\n'
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(out)


def child_for(tag, ident_attrs, name_hint):
    simple = tag.rsplit('.', 1)[-1]
    idname = ident_attrs.get('android:id', '').replace('@+id/', '')
    if simple == 'FragmentContainerView' and idname in NAV_HOSTS:
        ident_attrs['android:name'] = 'androidx.navigation.fragment.NavHostFragment'
        ident_attrs['app:navGraph'] = '@xml/' + NAV_HOSTS[idname]
        ident_attrs['app:defaultNavHost'] = 'true'
    ident_attrs['_label'] = name_hint.replace('_', ' ')
    return view_xml(tag, ident_attrs)


def include_xml(layout, idname):
    return ('        <include\n            android:id="@+id/%s"\n            layout="@layout/%s"\n'
            '            android:layout_width="match_parent"\n            android:layout_height="wrap_content" />\n'
            % (idname, layout))


def binding_to_layout(cls):
    return snake(cls[:-len('Binding')])


def gen_viewbinding(name, text):
    imp = imports(text)
    m = re.search(r'return new \w+Binding\(\((\w+)\) rootView', text) or re.search(r'public final (\w+) rootView;', text)
    root_t = m.group(1)
    bind = text[text.index('public static %sBinding bind(' % camel(name)):]
    children = []
    root_id = None
    for m in re.finditer(r'(\w+) (\w+) = \((\w+)\) rootView;', bind):
        root_id = m.group(2)
    for seg in bind.split('id = R.id.')[1:]:
        m = re.match(r'(\w+);(?:\s*//[^\n]*)*\s+(\w+) (\w+) = ViewBindings\.findChildViewById\(rootView, id\);', seg)
        if not m:
            continue
        rid, t, var = m.group(1), m.group(2), m.group(3)
        inc = re.search(r'(\w+)Binding\.bind\(%s\)' % var, seg)
        if inc:
            children.append(include_xml(binding_to_layout(inc.group(1) + 'Binding'), rid))
        else:
            children.append(child_for(xml_tag(t, imp), {'android:id': '@+id/' + rid}, rid))
    for t, rid in EXTRA_VIEWS.get(name, []):
        children.append(child_for(t, {'android:id': '@+id/' + rid}, rid))
    for t, var, rid in re.findall(r'(\w+) (\w+) = ViewBindings\.findChildViewById\(rootView, R\.id\.(\w+)\);', bind):
        children.append(child_for(xml_tag(t, imp), {'android:id': '@+id/' + rid}, rid))
    ra = {}
    if root_id:
        ra['android:id'] = '@+id/' + ROOT_IDS.get(root_id, snake(root_id))
    write(os.path.join(res, 'layout', name + '.xml'), xml_tag(root_t, imp), ra, children)


def gen_databinding(name, impl, folder):
    text = open(os.path.join(db, impl)).read()
    btext = open(os.path.join(db, camel(name) + 'Binding.java')).read()
    imp = imports(btext)
    imp.update(imports(text))
    ids = {int(i): r for r, i in re.findall(r'sViewsWithIds\.put\(R\.id\.(\w+), (\d+)\);', text)}
    views = {}
    for inc_idx, inc_cls in re.findall(r'bindings\[(\d+)\] != null \? ([\w.]+)\.bind\(', text):
        views[int(inc_idx)] = ('include', inc_cls.rsplit('.', 1)[-1])
    for t, i in re.findall(r'\(([\w.]+)\) bindings\[(\d+)\](?! != null)', text):
        i = int(i)
        if i not in views:
            views[i] = ('view', t)
    root_t = views.get(0, ('view', 'LinearLayout'))[1]
    children = []
    for i in sorted(k for k in views if k != 0):
        kind, t = views[i]
        if kind == 'include':
            children.append(include_xml(binding_to_layout(t), ids[i]))
        elif i in ids:
            children.append(child_for(xml_tag(t, imp), {'android:id': '@+id/' + ids[i]}, ids[i]))
        else:
            children.append(child_for(xml_tag(t, imp), {'android:tag': 'binding_%d' % i}, 'text'))
    ra = {'android:tag': '%s/%s_0' % (folder, name)}
    write(os.path.join(res, folder, name + '.xml'), xml_tag(root_t, imp), ra, children)


ROOT_IDS = {}
all_ids = set()
for dirpath, _, files in os.walk(os.path.join(base, 'src/main/java')):
    for f in files:
        if f.endswith(('.kt', '.java')) and 'databinding' not in dirpath:
            all_ids.update(re.findall(r'R\.id\.(\w+)', open(os.path.join(dirpath, f), errors='ignore').read()))

for name in names:
    cls = camel(name) + 'Binding'
    path = os.path.join(db, cls + '.java')
    if not os.path.exists(path):
        print('no binding for', name)
        continue
    if os.path.exists(os.path.join(res, 'layout', name + '.xml')):
        print('exists', name)
        continue
    text = open(path).read()
    if 'extends ViewDataBinding' in text:
        impl = cls + 'Impl.java'
        gen_databinding(name, impl, 'layout')
        if os.path.exists(os.path.join(db, cls + 'LandImpl.java')):
            gen_databinding(name, cls + 'LandImpl.java', 'layout-land')
    else:
        for m in re.finditer(r'(\w+) (\w+) = \((\w+)\) rootView;', text):
            var = m.group(2)
            ROOT_IDS[var] = snake(var) if snake(var) in all_ids or var not in all_ids else var
        gen_viewbinding(name, text)
    print('wrote', name)
