#!/usr/bin/env python3
"""Writes the kiosk's navigation graphs (res/xml/kioska_*_graph.xml) from the safe-args classes:
destinations with the arguments their *Args classes read, actions with the ids their *Directions
classes name. Usage: kioska_graphs.py <project dir>"""
import os
import re
import sys

base = sys.argv[1]
src = os.path.join(base, 'src/main/java/com/galmelor/emenu/fragments')
out = os.path.join(base, 'src/main/res/xml')

GRAPHS = {
    'kioska_main_graph': ['baseFragment', 'welcomeScreenFragment', 'navigationFragment', 'findProductFragment',
                          'cartScreenFragment', 'orderFragment', 'orderSetFragment', 'singleItemFragment',
                          'loyaltyCardQuestionFragment', 'loyaltyCardScanFragment',
                          'loyaltyCardScanErrorFragment', 'miniScreenFragment', 'navigationMobileFragment',
                          'paymentScreenFragment', 'paymentNipFragment2'],
    'kioska_nav_graph': ['baseNavigationFragment', 'emenuItemsFragment', 'moreScreenFragment'],
    'kioska_order_graph': ['baseOrderFragment', 'variantFragment', 'pizzaPartFragment', 'ingredientsFragment',
                           'optionFragment', 'recommendationFragment2'],
    'kioska_order_set_graph': ['baseOrderSetFragment', 'optionSetFragment', 'ingredientsSetFragment',
                               'recommendationFragment'],
}
CLASS_OF = {'recommendationFragment2': 'RecommendationFragment', 'paymentNipFragment2': 'PaymentNipFragment',
            'baseNavigationFragment': 'BaseNavFragment'}
# Directions of the base (start) fragments name their source by the destination id
DIR_SOURCE = {'BaseNavFragmentDirections': 'baseNavigationFragment'}

files = {}
for dirpath, _, fs in os.walk(src):
    for f in fs:
        if f.endswith('.kt'):
            files[f[:-3]] = os.path.join(dirpath, f)


def fqcn(simple):
    p = files[simple]
    rel = os.path.relpath(p, os.path.join(base, 'src/main/java'))[:-3]
    return rel.replace('/', '.')


def imports(text):
    return {fq.rsplit('.', 1)[1]: fq for fq in re.findall(r'^import ([\w.]+)', text, re.M)}


KT_TYPES = {'String': 'string', 'Boolean': 'boolean', 'Int': 'integer', 'Long': 'long', 'Float': 'float'}


def arguments(dest):
    cls = CLASS_OF.get(dest, dest[0].upper() + dest[1:])
    args_file = files.get(cls + 'Args')
    if not args_file:
        return cls, []
    text = open(args_file).read()
    imp = imports(text)
    pkg = re.search(r'^package ([\w.]+)', text, re.M).group(1)
    m = re.search(r'class \w+Args\((.*?)\)\s*:\s*NavArgs', text, re.S)
    result = []
    for pm in re.finditer(r'val (\w+)\s*:\s*([\w.]+)(\?)?(?:\s*=\s*([^,\n]+))?', m.group(1)):
        name, t, nullable, default = pm.groups()
        if t in KT_TYPES:
            at = KT_TYPES[t]
        else:
            at = imp.get(t, t if '.' in t else pkg + '.' + t)
        result.append((name, at, bool(nullable), default.strip() if default else None))
    return cls, result


def actions():
    acts = {}
    for name, path in files.items():
        if not name.endswith('Directions'):
            continue
        for aid in sorted(set(re.findall(r'R\.id\.(action_\w+)', open(path).read()))):
            m = re.match(r'action_(\w+?)_to_(\w+)$', aid)
            acts.setdefault(m.group(1), []).append((aid, m.group(2)))
    return acts


ACTS = actions()
os.makedirs(out, exist_ok=True)
for graph, dests in GRAPHS.items():
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<navigation xmlns:android="http://schemas.android.com/apk/res/android"'
             ' xmlns:app="http://schemas.android.com/apk/res-auto"',
             '    android:id="@+id/%s" app:startDestination="@+id/%s">' % (graph, dests[0])]
    for d in dests:
        cls, args = arguments(d)
        lines.append('    <fragment android:id="@+id/%s" android:name="%s" android:label="%s">' % (d, fqcn(cls), d))
        for name, at, nullable, default in args:
            a = '        <argument android:name="%s" app:argType="%s"' % (name, at)
            if nullable:
                a += ' app:nullable="true"'
            if default is not None:
                dv = default.rstrip('L').rstrip('F').strip('"')
                a += ' android:defaultValue="%s"' % ('@null' if dv == 'null' else dv)
            lines.append(a + ' />')
        for aid, dst in ACTS.get(d, []):
            lines.append('        <action android:id="@+id/%s" app:destination="@+id/%s" />' % (aid, dst))
        lines.append('    </fragment>')
    lines.append('</navigation>')
    with open(os.path.join(out, graph + '.xml'), 'w') as f:
        f.write('\n'.join(lines) + '\n')
    print('wrote', graph)
