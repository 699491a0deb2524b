"""Stand-in for the app's server, the article/* calls of ApiManager, on 127.0.0.1: python3 stubs/api_server.py [port=8090].
It serves articles.json, changed in memory only."""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

SUFFIX = {1: '(审核中)', 0: '(审核不通过)'}
DAYS = {'day': 1, 'week': 7, 'month': 30}
DEFAULTS = {'category_id': 1, 'artice_type': 1, 'view_count': 0, 'fake_view_max': 0, 'money_view_user': '0'}
ARTICLES = [dict(DEFAULTS, **a) for a in json.loads(Path(__file__).with_name('articles.json').read_text('utf-8'))]


def articles(own=False):
    return sorted((a for a in ARTICLES if ('status' in a) == own), key=lambda a: (a['days_ago'], -a['article_id']))


def answer(route, p):
    text, number = lambda name: p[name][0], lambda name: int(p[name][0])  # KeyError or ValueError: a bad request
    find = lambda: next(a for a in ARTICLES if a['article_id'] == number('article_id'))
    page = lambda: max(number('page'), 1)
    paged = lambda items, type_del=0: (page(), [dict(a, title=a['title'] + SUFFIX.get(a.get('status'), ''), artice_type_del=type_del)
                                                for a in items[page() * 5 - 5:page() * 5]])
    if route == 'list':
        return paged([a for a in articles() if number('category_id') in (0, a['category_id']) and number('artice_type') in (0, a['artice_type'])])
    if route == 'seniority':
        return paged(sorted((a for a in articles() if a['days_ago'] < DAYS[text('type')]), key=lambda a: -a['view_count'] - a['fake_view_max']))
    if route in ('search', 'my_search'):
        return paged([a for a in articles(route == 'my_search') if text('key') in a['title']], 101 if route == 'my_search' else 0)
    if route == 'contribute_list':
        return paged([a for a in articles(True) if a['status'] == number('type')], 101)
    if route == 'collect_list':
        return paged([a for a in articles() if a.get('collected')], 100)
    if route == 'today':
        return 0, sum(a['days_ago'] == 0 for a in articles())
    if route == 'detail':
        a = find()
        return 0, '<meta charset="utf-8"><h1>%s</h1><p>%s</p>' % (a['title'], a['text'])
    if route == 'publish':
        ARTICLES.append(dict(DEFAULTS, article_id=max(a['article_id'] for a in ARTICLES) + 1, title=text('url'), text=text('url'), days_ago=0, status=1))
    elif route == 'delete':
        a, kind = find(), number('type')
        if kind == 100 and a.get('collected'):
            a['collected'] = False
        elif kind == 101 and 'status' in a:
            ARTICLES.remove(a)
        else:
            raise ValueError('article not in that list')
    else:
        raise ValueError('no such call: ' + route)
    return 0, None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = self.rfile.read(int(self.headers['Content-Length'])).decode() if self.command == 'POST' else url.query
        try:
            page, data = answer(url.path.replace('/article/', ''), parse_qs(query))
            body = {'code': 200, 'msg': 'ok', 'page': page, 'data': data}
        except (KeyError, ValueError, StopIteration) as e:
            body = {'code': 400, 'msg': 'bad request: %r' % e, 'page': 0, 'data': None}
        html_page = url.path.endswith('detail') and body['code'] == 200
        self.send_response(200)
        self.send_header('Content-Type', 'text/html' if html_page else 'application/json')
        self.end_headers()
        self.wfile.write((body['data'] if html_page else json.dumps(body, ensure_ascii=False)).encode())

    do_POST = do_GET


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8090), Handler).serve_forever()
